/*
 * Opens OmnibusDetailActivity directly with the string "id" extra and checks what ANNA sees in her
 * own omnibus. It also checks how the hot and recent tabs reorder the pictures, and that the
 * screen closes when BO opens ANNA's omnibus 12. Every test logs in as ANNA first.
 */
package com.bravatro.deepfashion.omnibus;

import static com.bravatro.deepfashion.omnibus.OmnibusSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** View an omnibus (OmnibusDetailActivity with the "id" extra its callers send). */
@RunWith(RobolectricTestRunner.class)
public class ViewOmnibusTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        // The detail screen's requests carry the token that login stores in UserPrefs.
        login(ANNA);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Unlike openDetail, this does not wait for the list, because a screen that closes as missing
     * never fills it. Each test waits for what it expects instead.
     */
    private OmnibusDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OmnibusDetailActivity.class).putExtra("id", id);
        return start(OmnibusDetailActivity.class, intent);
    }

    @Test
    public void myOmnibusShowsItsNameTagsDescriptionAndPictures() {
        OmnibusDetailActivity detail = open("11");
        assertTrue(awaitCount(detail.getWindow().getDecorView(), R.id.rv_list, 2));
        assertTrue(AppHarness.texts(detail).containsAll(java.util.Arrays.asList("Red edit", "#灵感", "#街拍", "Reds for spring.")));
        // Latest first; the owner gets the more menu, not the collect buttons.
        assertEquals(4, ((PictureBean) adapter(detail.getWindow().getDecorView(), R.id.rv_list).getData().get(0)).getId());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_more).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_not_collect).getVisibility());
        // This is the view count the server holds after this single open.
        assertEquals(121, item("folders", 11).get("viewCount").getAsInt());
    }

    @Test
    public void hotSortsByLikesAndRecentByTheLatestAdded() {
        OmnibusDetailActivity detail = open("13");
        View root = detail.getWindow().getDecorView();
        assertTrue(awaitCount(root, R.id.rv_list, 3));
        assertEquals(5, ((PictureBean) adapter(root, R.id.rv_list).getData().get(0)).getId());
        // Under tv_hot, picture 1 moves to the top; tv_recent then puts picture 5 back in front.
        click(detail, R.id.tv_hot);
        assertTrue(AppHarness.idleUntil(() -> ((PictureBean) adapter(root, R.id.rv_list).getData().get(0)).getId() == 1));
        click(detail, R.id.tv_recent);
        assertTrue(AppHarness.idleUntil(() -> ((PictureBean) adapter(root, R.id.rv_list).getData().get(0)).getId() == 5));
    }

    @Test
    public void anotherUsersPrivateOmnibusIsClosedAsMissing() {
        OmnibusDetailActivity detail = open("12");
        assertTrue(awaitCount(detail.getWindow().getDecorView(), R.id.rv_list, 1));
        // Replaces ANNA's token with BO's, so the second open asks as BO.
        login(BO);
        OmnibusDetailActivity other = open("12");
        // The result is not checked here; the next line asserts that the screen is finishing.
        AppHarness.idleUntil(other::isFinishing);
        assertTrue(other.isFinishing());
        assertEquals("该精选集不存在", AppHarness.latestToast());
    }
}
