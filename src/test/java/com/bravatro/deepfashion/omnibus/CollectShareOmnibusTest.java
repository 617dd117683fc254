/*
 * Checks collecting and sharing on OmnibusDetailActivity while logged in as ANNA, with a server
 * started before and stopped after each test. Collect state is read from which of two views is
 * visible, tv_not_collect or tv_collected, and confirmed against the server's folderCollects
 * entries for the folder. One test removes the folder from StandInServer.state() behind the open
 * screen to reach the error path.
 */
package com.bravatro.deepfashion.omnibus;

import static com.bravatro.deepfashion.omnibus.OmnibusSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Collect or uncollect another user's omnibus; share an omnibus. */
@RunWith(RobolectricTestRunner.class)
public class CollectShareOmnibusTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        login(ANNA);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void collectAndUncollectAnotherUsersOmnibus() {
        OmnibusDetailActivity detail = openDetail("13");
        // On omnibus 13 the collect button is shown and the more menu is hidden.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_not_collect).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_more).getVisibility());
        click(detail, R.id.tv_not_collect);
        assertTrue(AppHarness.idleUntil(() -> detail.findViewById(R.id.tv_collected).getVisibility() == View.VISIBLE));
        // Collecting adds exactly one folderCollects row for folder 13. The uncollect below must
        // bring the count back to zero.
        assertEquals(1, items("folderCollects", "folderId", 13).size());

        click(detail, R.id.tv_collected);
        assertTrue(AppHarness.idleUntil(() -> detail.findViewById(R.id.tv_not_collect).getVisibility() == View.VISIBLE));
        assertEquals(0, items("folderCollects", "folderId", 13).size());

        // One already collected opens as collected.
        assertEquals(View.VISIBLE, openDetail("14").findViewById(R.id.tv_collected).getVisibility());
    }

    @Test
    public void collectingAnOmnibusDeletedMeanwhileTellsTheUser() {
        OmnibusDetailActivity detail = openDetail("13");
        // The folder is removed from server state after the screen has loaded, so the collect
        // request meets a missing folder.
        StandInServer.state().getAsJsonArray("folders").remove(item("folders", 13));
        click(detail, R.id.tv_not_collect);
        assertTrue(AppHarness.idleUntil(() -> "该精选集不存在".equals(AppHarness.latestToast())));
        // The failed collect leaves the button as it was and writes no collect row.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_not_collect).getVisibility());
        assertEquals(0, items("folderCollects", "folderId", 13).size());
    }

    @Test
    public void shareAPublicOmnibusButNotAPrivateOne() {
        OmnibusDetailActivity detail = openDetail("11");
        click(detail, R.id.tv_share);
        // ShadowDialog.getLatestDialog returns the share sheet that the click opened; its rows are
        // looked up on it below.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // No WeChat on this phone: its rows are hidden; QQ answers that the share was cancelled.
        assertEquals(View.GONE, share.findViewById(R.id.ll_chat).getVisibility());
        clickInDialog(R.id.ll_qq);
        assertEquals("取消分享", AppHarness.latestToast());

        // Omnibus 12 opens with its share button GONE.
        assertEquals(View.GONE, openDetail("12").findViewById(R.id.tv_share).getVisibility());
    }
}
