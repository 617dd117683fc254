/*
 * Deletes omnibuses as ANNA from the detail screen's more menu, going through its delete entry and
 * then the confirm or cancel button. Outcomes are read from server state: the folder itself, its
 * post links and the pictures table.
 */
package com.bravatro.deepfashion.omnibus;

import static com.bravatro.deepfashion.omnibus.OmnibusSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Delete my omnibus (the more menu → 删除 → confirm). */
@RunWith(RobolectricTestRunner.class)
public class DeleteOmnibusTest {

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
    public void deleteMyOmnibusWithItsPictures() {
        OmnibusDetailActivity detail = openDetail("11");
        click(detail, R.id.tv_more);
        clickInDialog(R.id.tv_detele);
        clickInDialog(R.id.tv_confirm);
        // A confirmed delete closes the detail screen and shows "删除成功".
        assertTrue(AppHarness.idleUntil(detail::isFinishing));
        assertEquals("删除成功", AppHarness.latestToast());
        assertNull(item("folders", 11));
        // Folder 11 and its post ids are gone, but picture 1 itself stays on the server.
        assertTrue(postIds(11).isEmpty());
        assertNotNull(item("pictures", 1));
    }

    @Test
    public void cancelKeepsItAndOneAlreadyGoneIsReported() {
        OmnibusDetailActivity detail = openDetail("12");
        click(detail, R.id.tv_more);
        clickInDialog(R.id.tv_detele);
        // Cancel leaves the screen open and folder 12 stored.
        clickInDialog(R.id.tv_cancel);
        assertFalse(detail.isFinishing());
        assertNotNull(item("folders", 12));

        // The folder is removed behind the open screen, so the next confirm meets a missing
        // folder; this is reported by toast while the screen stays open.
        StandInServer.state().getAsJsonArray("folders").remove(item("folders", 12));
        click(detail, R.id.tv_more);
        clickInDialog(R.id.tv_detele);
        clickInDialog(R.id.tv_confirm);
        assertTrue(AppHarness.idleUntil(() -> "该精选集不存在".equals(AppHarness.latestToast())));
        assertFalse(detail.isFinishing());
    }
}
