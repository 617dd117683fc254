package com.bravatro.deepfashion.lifecycle;

import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForegroundTrackerTest {

    @Test
    public void registerKeepsOneSharedTracker() {
        Application app = RuntimeEnvironment.getApplication();
        ForegroundTracker first = ForegroundTracker.register(app);
        assertSame(first, ForegroundTracker.register(app));
    }
}
