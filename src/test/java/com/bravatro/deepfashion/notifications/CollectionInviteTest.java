/*
 * Tests opening an invitation to co-edit a collection from the messages screen, logged in as user
 * 1. The dynamic tab lists the invite. Both its text and its whole row start NotifiShareActivity,
 * with the inviter, the invite id and the send time as string extras.
 */
package com.bravatro.deepfashion.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.ui.NotifiShareActivity;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The notifications side of answering an invitation to co-edit a collection: the invite in the activity list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CollectionInviteTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void answerAnInvitationToCoEditACollection() throws Exception {
        Host.logIn("13800000001", "123456");
        final FragmentActivity home = Host.openMessages();
        // Switches the messages list to the tab where the invite appears; the wait below polls
        // until its text shows.
        home.findViewById(R.id.tv_dynamic).performClick();
        assertTrue(Host.idleUntil(() -> AppHarness.texts(home).contains("Bo 邀请你共同编辑精选集")));

        Host.textView(home, "Bo 邀请你共同编辑精选集").performClick();
        Intent invite = AppHarness.nextStarted(home);
        assertEquals(NotifiShareActivity.class.getName(), invite.getComponent().getClassName());
        // All three extras are strings, the ids included, so they are read with getStringExtra.
        assertEquals("2", invite.getStringExtra("inviter"));
        assertEquals("1", invite.getStringExtra("inviteId"));
        assertEquals("2019-03-11 09:00:00", invite.getStringExtra("sendTime"));

        // The whole row opens the same invitation.
        Host.rowOf(Host.textView(home, "Bo 邀请你共同编辑精选集")).findViewById(R.id.cl_dynamic).performClick();
        assertEquals("1", AppHarness.nextStarted(home).getStringExtra("inviteId"));
    }
}
