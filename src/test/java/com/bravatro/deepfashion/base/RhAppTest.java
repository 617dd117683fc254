/*
 * Checks RhApp's activity stack: adding an activity finishes an earlier one of the same class,
 * leaves activities of other classes running, and makes the newest one the result of a lookup by
 * class name.
 */
package com.bravatro.deepfashion.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bravatro.deepfashion.ui.WellComeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RhAppTest {

    @Test
    public void addToActivityStackFinishesTheOlderScreenOfTheSameClass() {
        Activity first = Robolectric.buildActivity(Activity.class).get();
        // A WellComeActivity between two plain Activity instances shows that only same-class
        // entries are replaced, wherever they sit.
        Activity other = Robolectric.buildActivity(WellComeActivity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        RhApp.addToActivityStack(first);
        RhApp.addToActivityStack(other);
        RhApp.addToActivityStack(second);

        assertTrue(first.isFinishing());
        assertFalse(other.isFinishing());
        assertFalse(second.isFinishing());
        // Lookup by class name returns the later of the two same-class activities.
        assertSame(second, RhApp.getActivity(Activity.class.getName()));
    }
}
