/*
 * Checks what HomeActivity does by itself once opened after login. It binds the push alias, which
 * sets UserPrefs' bind flag, and it starts TrackLogService. It opens a reminder to bind a phone
 * only for a user whose server record has an empty phone.
 */
package com.bravatro.deepfashion.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.service.TrackLogService;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** HomeActivity's own work on opening: the push alias, the track-log service, the bind-phone reminder. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void openingHomeBindsThePushAliasAndStartsTheTrackLogService() {
        Mine.login(Mine.ANNA, "123456");
        // Cleared first so that the wait below can only succeed once the screen binds the alias.
        UserPrefs.setBindName(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("isLogin", true)).setup().get();
        assertTrue(AppHarness.idleUntil(UserPrefs::isBindName));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TrackLogService.class.getName(), service.getComponent().getClassName());
        // Anna has a phone: no reminder.
        AppHarness.idle(300);
        assertNull(AppHarness.nextStarted(home));
    }

    @Test
    public void aUserWithoutAPhoneIsAskedToBindOne() {
        Mine.login(Mine.ANNA, "123456");
        // Emptying the phone in the server's record for user 1 is what makes the reminder open.
        Mine.user(1).addProperty("phone", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(AppHarness.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        FragmentActivity remind = Mine.follow(home, FragmentActivity.class);
        // fragmentId 17 selects the bind-phone reminder inside FragmentActivity.
        assertEquals(17, remind.getIntent().getIntExtra("fragmentId", -1));
        Mine.tap(remind.findViewById(R.id.tv_bind));
        AppHarness.idle(100);
        // Tapping tv_bind moves on to a view showing 绑定手机号.
        assertTrue(AppHarness.texts(remind).contains("绑定手机号"));
    }
}
