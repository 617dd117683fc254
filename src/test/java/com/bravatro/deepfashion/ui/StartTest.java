package com.bravatro.deepfashion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.fragment.MineFragment;
import com.bravatro.deepfashion.fragment.PictureFragment;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void aNewUserSeesTheLoginPanel() throws Exception {
        Activity splash = AppHarness.launch();
        assertTrue(splash instanceof WellComeActivity);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.ll_login).getVisibility());
        assertTrue(AppHarness.texts(splash).contains("手机号登录"));
    }

    @Test
    public void aLoggedInUserLandsOnHome() throws Exception {
        // Set before launch so that the splash already sees a logged-in user when it starts.
        UserPrefs.setLogin(true);
        Activity splash = AppHarness.launch();
        // Runs 2300 ms of looper time before looking for the started activity; if the splash
        // waited longer than that, next would be null here.
        AppHarness.idle(2300);
        Intent next = AppHarness.nextStarted(splash);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeSwitchesBetweenItsTabs() {
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppHarness.idle(300);
        home.findViewById(R.id.nb_mine).performClick();
        AppHarness.idle(300);
        // Looks the fragments up by the tags mine and picture, which the test expects HomeActivity
        // to use when it adds them.
        Fragment mine = home.getSupportFragmentManager().findFragmentByTag("mine");
        assertTrue(mine instanceof MineFragment && mine.isVisible());

        home.findViewById(R.id.nb_picture).performClick();
        AppHarness.idle(300);
        Fragment picture = home.getSupportFragmentManager().findFragmentByTag("picture");
        assertTrue(picture instanceof PictureFragment && picture.isVisible());
        // mine is the instance fetched before the switch, so this checks that switching tabs hides
        // that fragment rather than removing it.
        assertTrue(mine.isHidden());
    }
}
