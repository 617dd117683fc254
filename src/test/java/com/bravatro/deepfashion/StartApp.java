package com.bravatro.deepfashion;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start: runs the app as its host would. It starts the server stand-in, points the app's
 * server setting at it, launches the manifest's launcher activity under the manifest's
 * Application, then prints what the screen shows and saves it as target/start.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String base = AppHarness.startServer();
        System.out.println("Server stand-in: " + base);
        Activity activity = AppHarness.launch();
        AppHarness.idle(2500);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : AppHarness.texts(activity)) System.out.println("  " + text);
        if (AppHarness.latestToast() != null) System.out.println("Toast: " + AppHarness.latestToast());
        System.out.println("Picture: " + AppHarness.savePng(activity, "start.png").getAbsolutePath());
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }
}
