/*
 * Checks the order fair tab of the shows screen: its collections and season filter, one brand's
 * pictures in OrderBrandPicDetailsActivity, the picture-by-picture switch, and unlocking the tab
 * by invitation. The second test reuses ShareTest.HandedToQQ to capture the share link and fetches
 * it with ArticlesTest.get. It then reads the new user's inviteCode from StandInServer.state() and
 * registers a friend with it before reopening the shows screen. collections idles and reads the
 * first RecyclerView's OrderPictureAdapter data as "brand season count"; ids reads the detail
 * adapter without idling.
 */
package com.bravatro.deepfashion.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.adapter.OrderPictureAdapter;
import com.bravatro.deepfashion.adapter.OrderPictureDetailAdapter;
import com.bravatro.deepfashion.bean.OrderPicBean;
import com.bravatro.deepfashion.fragment.OrderFragment;
import com.bravatro.deepfashion.share.ShareTest;
import com.bravatro.deepfashion.ui.OrderBrandPicDetailsActivity;
import com.google.gson.JsonElement;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The order fair's collections, one brand's season, and inviting a friend to unlock it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OrderFairTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void orderFairCollectionsBySeasonThenOneBrandsPictures() {
        Shows.login("13800000001", "123456");
        Activity shows = Shows.openShows();
        shows.findViewById(R.id.tv_order).performClick();
        AppHarness.idle(300);
        assertTrue(Shows.page(shows) instanceof OrderFragment);
        View page = Shows.page(shows).getView();
        // Each entry is brand, season and picture count, as collections builds it.
        assertEquals(Arrays.asList("Bloom Studio 2020 春夏 1", "Maison Rouge 2020 春夏 1", "Atelier Noir 2019 秋冬 2", "Maison Rouge 2019 秋冬 2",
                "North Knit 2018 秋冬 1", "North Knit 2019 秋冬 1"), collections(page));

        // outsideLists finds tv_season outside the page's lists. The season picker is then reached
        // as child 1 of android.R.id.content.
        Shows.outsideLists(page, R.id.tv_season).performClick();
        AppHarness.idle(300);
        Shows.tap(((ViewGroup) shows.findViewById(android.R.id.content)).getChildAt(1), "2019 秋冬");
        assertEquals(Arrays.asList("Atelier Noir 2019 秋冬 2", "Maison Rouge 2019 秋冬 2", "North Knit 2019 秋冬 1"), collections(page));

        Shows.tap(page.findViewById(R.id.mPullToRefresh), "Atelier Noir");
        Activity brand = Shows.start(shows, OrderBrandPicDetailsActivity.class);
        assertEquals("2019 秋冬", brand.getIntent().getStringExtra("seasonName"));
        assertEquals(Arrays.asList("604", "603"), ids(brand));
        // tv_look reverses the order from 604, 603 to 603, 604.
        brand.findViewById(R.id.tv_look).performClick();
        AppHarness.idle(400);
        assertEquals(Arrays.asList("603", "604"), ids(brand));

        // The switch shows the season's pictures one by one; a tap opens the picture (platform 3).
        Shows.outsideLists(page, R.id.view_bg_switch).performClick();
        AppHarness.idle(400);
        // After the switch the first RecyclerView holds single pictures, not collections, from 604
        // down to 1.
        RecyclerView list = Shows.all(page, RecyclerView.class).get(0);
        List<String> pictures = new ArrayList<>();
        for (OrderPicBean b : ((OrderPictureAdapter) list.getAdapter()).getData()) pictures.add(b.getId());
        assertEquals(Arrays.asList("604", "603", "601", "2", "1"), pictures);
        // Position 1 is picture 603, opened through the shows activity's next started intent.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        android.content.Intent detail = AppHarness.nextStarted(shows);
        assertEquals(3, detail.getIntExtra("platformId", 0));
        assertEquals("603", detail.getStringExtra("picId"));
    }

    @Test
    @Config(shadows = ShareTest.HandedToQQ.class, instrumentedPackages = "com.tencent.tauth")
    public void aNewUserInvitesAFriendToUnlockTheOrderFair() throws Exception {
        Shows.newUser("13900000007");
        Activity shows = Shows.openShows();
        shows.findViewById(R.id.tv_order).performClick();
        AppHarness.idle(300);
        View page = Shows.page(shows).getView();
        // For a new user the tab shows sv_share and hides cl_list.
        assertEquals(View.VISIBLE, page.findViewById(R.id.sv_share).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.cl_list).getVisibility());

        page.findViewById(R.id.tv_share).performClick();
        AppHarness.idle(400);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share != null && share.isShowing());
        // The link handed to QQ opens the invite page.
        share.findViewById(R.id.ll_qq).performClick();
        AppHarness.idle(200);
        // Fetches the captured targetUrl over HTTP and checks that the returned page contains
        // "邀请你".
        assertTrue(ArticlesTest.get(ShareTest.HandedToQQ.params.getString("targetUrl")).contains("邀请你"));

        // Stays null if no user has that phone.
        String code = null;
        for (JsonElement u : StandInServer.state().getAsJsonArray("users")) {
            if ("13900000007".equals(u.getAsJsonObject().get("phone").getAsString())) code = u.getAsJsonObject().get("inviteCode").getAsString();
        }
        // Registers a second phone with the invite code, then reopens the shows screen to see the
        // tab's new state.
        Shows.friendRegistersWith("13900000008", code);
        shows = Shows.openShows();
        shows.findViewById(R.id.tv_order).performClick();
        AppHarness.idle(300);
        page = Shows.page(shows).getView();
        assertEquals(View.GONE, page.findViewById(R.id.sv_share).getVisibility());
        // All six collections appear once unlocked, as in the first test before any filter.
        assertEquals(6, collections(page).size());
    }

    /**
     * Idles first so a reload started by the last tap has reached the adapter; reads the first
     * RecyclerView anywhere under the page.
     */
    private static List<String> collections(View page) {
        AppHarness.idle(300);
        List<String> out = new ArrayList<>();
        for (OrderPicBean b : ((OrderPictureAdapter) Shows.all(page, RecyclerView.class).get(0).getAdapter()).getData()) {
            out.add(b.getBrand() + " " + b.getSeason() + " " + b.getCount());
        }
        return out;
    }

    /**
     * Reads from the first RecyclerView inside mPullToRefresh and does not idle, so callers read
     * right after a start or after their own idle.
     */
    private static List<String> ids(Activity brand) {
        List<String> out = new ArrayList<>();
        for (OrderPicBean b : ((OrderPictureDetailAdapter) Shows.all(brand.findViewById(R.id.mPullToRefresh), RecyclerView.class).get(0).getAdapter()).getData()) {
            out.add(b.getId());
        }
        return out;
    }
}
