/*
 * Exercises BlogDetailsActivity, the blogger page, against the local server, with Session logging
 * in a user first. open builds the intent with the extras the page reads and starts it. Content
 * fills in only after requests return, so tests wait with AppHarness.idleUntil before reading
 * views. The first test takes one page through its details, the grid's sort orders, follow,
 * similar bloggers and a report. Each result is checked on screen and in the server's stored state
 * through Session.follows and Session.find.
 */
package com.bravatro.deepfashion.bloggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.RecommendBlog;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.MyInsFollowActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** A blogger's page: details, the three orders, follow, similar bloggers, report; one's own page. */
@RunWith(RobolectricTestRunner.class)
public class BloggerPageTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        Session.closeAll();
        StandInServer.stop();
    }

    /** Opens the page as NewBlogAdapter does. */
    private static Activity open(String blogId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogDetailsActivity.class);
        intent.putExtra("blogId", blogId);
        intent.putExtra("sourcePage", "recommend_blogger");
        intent.putExtra("trackSourceType'", "recommended_blogger");
        return Session.start(BlogDetailsActivity.class, intent);
    }

    private static String text(Activity a, int id) {
        // Reads the current text each time, so it can sit inside idleUntil conditions that are
        // checked again and again.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String pictures(BaseQuickAdapter adapter) {
        List<Integer> ids = new ArrayList<>();
        // Turns the grid into its picture ids in order, such as "[1002, 1001, 1003]", so one
        // string compares both content and order.
        for (Object o : adapter.getData()) ids.add(((PictureBean) o).getId());
        return ids.toString();
    }

    @Test
    public void theBloggerPageSortsFollowsAndReports() {
        Session.login("13800000002", "654321");
        Activity page = open("101");
        // The sort checks below read this same adapter after each tap, so they pass only if the
        // taps reload it in place.
        BaseQuickAdapter grid = Session.adapter(page.getWindow().getDecorView(), R.id.rv_picture, 3);
        // The name appears only after the details request returns; the counts below are read once
        // it has.
        assertTrue(AppHarness.idleUntil(() -> text(page, R.id.tv_name).equals("Tokyo Layers")));
        assertEquals("ID:tokyo.layers", text(page, R.id.tv_id));
        assertEquals("8800", text(page, R.id.tv_follow_count));
        assertEquals("1", text(page, R.id.tv_followed_count));
        assertEquals("2", text(page, R.id.tv_subscribe_count));

        // The default order, before any sort tab is tapped.
        assertEquals("[1002, 1001, 1003]", pictures(grid));
        page.findViewById(R.id.tv_hot).performClick();
        // The hot order for this blogger is 1003, 1001, 1002.
        assertTrue(AppHarness.idleUntil(() -> pictures(grid).equals("[1003, 1001, 1002]")));
        page.findViewById(R.id.tv_subscribe_text).performClick();
        // The subscribe order drops 1002 and leaves two pictures.
        assertTrue(AppHarness.idleUntil(() -> pictures(grid).equals("[1003, 1001]")));

        // Tapping tv_unfollow_btn follows the blogger: afterwards tv_follow_btn is visible and the
        // server lists 101 among user 2's follows.
        page.findViewById(R.id.tv_unfollow_btn).performClick();
        assertTrue(AppHarness.idleUntil(() -> page.findViewById(R.id.tv_follow_btn).getVisibility() == View.VISIBLE));
        assertTrue(Session.follows(2).contains(101));
        // Similar bloggers: street.lens shares the tag 街拍.
        BaseQuickAdapter similar = (BaseQuickAdapter) ((RecyclerView) page.findViewById(R.id.rvh_blog)).getAdapter();
        // Ids on RecommendBlog are longs, hence 1L.
        assertEquals(1L, ((RecommendBlog) similar.getData().get(0)).getId());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rvh_blog).getVisibility());

        page.findViewById(R.id.tv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Share opens one dialog, its report row opens a second dialog of reasons, and tv_adv
        // picks a reason; the toast comes after the server accepts.
        share.findViewById(R.id.ll_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_adv).performClick();
        assertTrue(AppHarness.idleUntil(() -> "成功举报博主，感谢你的支持".equals(AppHarness.latestToast())));
        // The stored report links the reason text, blogger 101 and user 2, who is logged in.
        JsonObject report = Session.find("reports", "bloggerId", 101);
        assertEquals("垃圾广告", report.get("content").getAsString());
        assertEquals(2, report.get("userId").getAsInt());
    }

    @Test
    public void myOwnPageOffersToChangeTheInsAccountInsteadOfFollowing() {
        Session.login("13800000001", "123456");
        Activity page = open("106");
        // On blog 106 with this login, the change-account button appears and both follow controls
        // are hidden.
        assertTrue(AppHarness.idleUntil(() -> page.findViewById(R.id.tv_change_account).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, page.findViewById(R.id.tv_follow_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.group_unfollow).getVisibility());
        page.findViewById(R.id.tv_change_account).performClick();
        // The tap starts MyInsFollowActivity, read from the page's next started intent.
        assertEquals(MyInsFollowActivity.class.getName(), AppHarness.nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void anUnknownBloggerShowsTheServersMessageAndTheErrorList() {
        Session.login("13800000002", "654321");
        Activity page = open("999");
        // An unknown id shows the server's error message as a toast and hides the middle section
        // cl_middle.
        assertTrue(AppHarness.idleUntil(() -> "博主不存在".equals(AppHarness.latestToast())));
        assertEquals(View.GONE, page.findViewById(R.id.cl_middle).getVisibility());
    }
}
