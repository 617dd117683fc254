/*
 * Covers how the splash chooses between staying on the login panel and going Home, and the
 * agreement page it links to. The first test runs three starts in order: a new user, a logged-in
 * user, and a logged-in user who leaves before the delay ends. It uses AppHarness.idle to move
 * past the two-second delay. The agreement test compares the text shown with the agreement.txt
 * asset.
 */
package com.bravatro.deepfashion.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.WellComeActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.util.Scanner;

import standin.StandInServer;

/** The start (the splash) and the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        Flow.closeAll();
        StandInServer.stop();
    }

    @Test
    public void aNewUserStaysOnTheLoginPanelAndIsTakenHomeOnceLoggedIn() throws Exception {
        Activity splash = Flow.launch();
        assertTrue(AppHarness.texts(splash).contains("手机号登录"));
        assertTrue(AppHarness.texts(splash).contains("微信登录"));
        // Idling 2300 ms runs past the two-second delay, so an unfinished splash and no Home start
        // show that a new user is not moved on.
        AppHarness.idle(2300);
        assertFalse(splash.isFinishing());
        assertEquals(0, Flow.countStarts(HomeActivity.class));

        // The next start after a login goes straight to Home after two seconds.
        Flow.login("13800000001", "123456");
        Activity again = Flow.launch();
        // Checked right after launch, because Home must not start before the delay.
        assertEquals(0, Flow.countStarts(HomeActivity.class));
        Intent home = Flow.awaitStart(HomeActivity.class);
        // A plain restart to Home carries neither the isLogin nor the isRegister extra that the
        // login and registration paths add.
        assertFalse(home.hasExtra("isLogin") || home.hasExtra("isRegister"));
        assertTrue(again.isFinishing());

        // A user who leaves the splash within its two seconds is not taken Home afterwards.
        Intent launcher = again.getPackageManager().getLaunchIntentForPackage(again.getPackageName());
        // Built from the package's launcher intent and fully set up, as a start from the launcher
        // would be.
        ActivityController<WellComeActivity> left = Robolectric.buildActivity(WellComeActivity.class, launcher).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // The back press and destroy happen before the delay ends, so idling past it must still
        // start no Home.
        AppHarness.idle(2300);
        assertEquals(0, Flow.countStarts(HomeActivity.class));
    }

    @Test
    public void theAgreementShowsItsText() throws Exception {
        Activity splash = Flow.launch();
        Flow.tap(splash.getWindow().getDecorView(), R.id.tv_agree);
        FragmentActivity agreement = Flow.open(FragmentActivity.class);
        assertEquals("用户使用协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        try (InputStream in = agreement.getAssets().open("agreement.txt")) {
            // The \A delimiter makes next() return the whole stream as one token.
            String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            // Both sides are trimmed so whitespace around the text does not fail the match.
            assertEquals(text.trim(), ((TextView) Flow.top(agreement).findViewById(R.id.tv_agreement)).getText().toString().trim());
        }
        // Opening the agreement logs nobody in; the token stays empty.
        assertTrue(UserPrefs.getToken().isEmpty());
    }
}
