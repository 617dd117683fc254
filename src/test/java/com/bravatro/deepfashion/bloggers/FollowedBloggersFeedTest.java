package com.bravatro.deepfashion.bloggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.BlogFollowBean;
import com.bravatro.deepfashion.bean.NewBlogBean;
import com.bravatro.deepfashion.bean.SubscriBean;
import com.bravatro.deepfashion.model.network.ServerUrls;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.MyFollowBlogActivity;
import com.bravatro.widget.PullToRefresh;
import com.bravatro.widget.RecyclerViewHRv;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInServer;

/** The subscri tab, the feed of the bloggers a user follows. */
@RunWith(RobolectricTestRunner.class)
public class FollowedBloggersFeedTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        Session.closeAll();
        StandInServer.stop();
    }

    private Activity openSubscriTab() {
        Activity home = Session.start(HomeActivity.class, null);
        home.findViewById(R.id.nb_subscri).performClick();
        AppHarness.idle(500);
        return home;
    }

    /** The strip of followed bloggers (the grid's pictures also hold a view with its id). */
    private static RecyclerView strip(View view) {
        if (view instanceof RecyclerViewHRv) return (RecyclerView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = strip(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The strip, in the grid's header once the grid has laid it out from its top: a tall layout of
     * the header alone, done before the pictures come, may leave the header above the first row.
     */
    private static RecyclerView strip(Activity home) {
        RecyclerView grid = ((PullToRefresh) home.findViewById(R.id.mPullToRefresh)).getRecyclerView();
        grid.scrollToPosition(0);
        Session.rows(grid);
        return strip(home.getWindow().getDecorView());
    }

    private static BaseQuickAdapter strip(Activity home, int min) {
        AppHarness.idleUntil(() -> ((BaseQuickAdapter) strip(home).getAdapter()).getData().size() >= min);
        return (BaseQuickAdapter) strip(home).getAdapter();
    }

    private static View rowWithText(RecyclerView list, String text) {
        for (View row : Session.rows(list)) {
            if (row instanceof TextView && text.contentEquals(((TextView) row).getText())) return row;
        }
        return null;
    }

    @Test
    public void theFeedShowsTheFollowedBloggersAndTheirPictures() throws Exception {
        Session.login("13800000001", "123456");
        Activity home = openSubscriTab();

        BaseQuickAdapter strip = strip(home, 4);
        RecyclerView stripList = strip(home);
        List<String> names = new ArrayList<>();
        for (Object b : strip.getData().subList(1, strip.getData().size())) names.add(((BlogFollowBean) b).getNickname());
        // The latest post first: tokyo.layers (03-12), street.lens (03-03), then the brand with no pictures.
        assertEquals("[tokyo.layers, street.lens, Maison Rouge]", names.toString());
        assertEquals(1, ((BlogFollowBean) strip.getData().get(1)).getHasUpdate());

        RecyclerView grid = ((PullToRefresh) home.findViewById(R.id.mPullToRefresh)).getRecyclerView();
        AppHarness.idleUntil(() -> ((BaseQuickAdapter) grid.getAdapter()).getData().size() >= 5);
        List<Integer> ids = new ArrayList<>();
        // seed.json's and this area's pictures (ids up to 5, over 1000): other areas' seeds may add some of the same bloggers.
        for (Object p : ((BaseQuickAdapter) grid.getAdapter()).getData()) {
            if (((SubscriBean) p).getId() <= 5 || ((SubscriBean) p).getId() > 1000) ids.add(((SubscriBean) p).getId());
        }
        assertEquals("[1002, 1001, 2, 1, 1003]", ids.toString());

        // A blogger in the strip: the last-seen time is kept, and the blogger's page opens.
        Session.rows(stripList).get(1).performClick();
        AppHarness.idle(300);
        Intent next = AppHarness.nextStarted(home);
        assertEquals(BlogDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("101", next.getStringExtra("blogId"));
        assertTrue(AppHarness.idleUntil(() -> Session.find("follows", "bloggerId", 101).has("lastSeen")));

        // The first entry opens the whole list.
        Session.rows(stripList).get(0).performClick();
        assertEquals(MyFollowBlogActivity.class.getName(), AppHarness.nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void theStripAndTheGridReloadFromTheirFirstPageAfterTheGridHasPaged() {
        // More followed pictures than a page of 24.
        for (int i = 0; i < 30; i++) {
            JsonObject copy = Session.find("pictures", "id", 1001).deepCopy();
            copy.addProperty("id", 5000 + i);
            StandInServer.state().getAsJsonArray("pictures").add(copy);
        }
        Session.login("13800000001", "123456");
        Activity home = openSubscriTab();
        BaseQuickAdapter strip = strip(home, 4);
        assertEquals(1, ((BlogFollowBean) strip.getData().get(1)).getHasUpdate());
        // Scrolling to the grid's end asks for the next page of pictures.
        RecyclerView gridView = ((PullToRefresh) home.findViewById(R.id.mPullToRefresh)).getRecyclerView();
        BaseQuickAdapter grid = (BaseQuickAdapter) gridView.getAdapter();
        assertTrue(AppHarness.idleUntil(() -> grid.getData().size() == 24));
        // A next page that fails leaves a row that asks for the same page again when tapped.
        String server = ServerUrls.getBaseUrl();
        ServerUrls.setBaseUrl("http://127.0.0.1:9/");
        gridView.scrollToPosition(grid.getItemCount() - 1);
        Session.rows(gridView);
        assertTrue(AppHarness.idleUntil(() -> rowWithText(gridView, "加载失败，点击重试") != null));
        ServerUrls.setBaseUrl(server);
        rowWithText(gridView, "加载失败，点击重试").performClick();
        assertTrue(AppHarness.idleUntil(() -> Session.rows(gridView) != null && grid.getData().size() > 24));
        gridView.scrollToPosition(0);

        Session.rows(strip(home)).get(1).performClick();
        assertTrue(AppHarness.idleUntil(() -> Session.find("follows", "bloggerId", 101).has("lastSeen")));
        Session.comeBack(home);
        assertTrue(AppHarness.idleUntil(() -> ((BlogFollowBean) strip.getData().get(1)).getHasUpdate() == 0));
        assertEquals("tokyo.layers", ((BlogFollowBean) strip.getData().get(1)).getNickname());
        // The grid starts again at its first page: no picture shows twice.
        AppHarness.idle(500);
        Set<Integer> distinct = new HashSet<>();
        for (Object p : grid.getData()) distinct.add(((SubscriBean) p).getId());
        assertEquals(grid.getData().size(), distinct.size());
    }

    @Test
    public void withNothingFollowedRecommendationsAreShownAndFollowingOneFillsTheFeed() {
        Session.login("13800000002", "654321");
        Activity home = openSubscriTab();

        RecyclerView recommended = home.findViewById(R.id.rv_recommend_blogger);
        BaseQuickAdapter adapter = Session.adapter(home.getWindow().getDecorView(), R.id.rv_recommend_blogger, 5);
        assertEquals(View.VISIBLE, home.findViewById(R.id.cl_empty).getVisibility());
        assertEquals(5, adapter.getData().size());
        NewBlogBean first = (NewBlogBean) adapter.getData().get(0);

        // Row 0 is the empty-state header; tv_unfollow is the row's follow button.
        Session.rows(recommended).get(1).findViewById(R.id.tv_unfollow).performClick();
        assertTrue(AppHarness.idleUntil(() -> Session.follows(2).contains(first.getBloggerId())));
        assertTrue(AppHarness.idleUntil(() -> home.findViewById(R.id.mPullToRefresh).getVisibility() == View.VISIBLE));
        BaseQuickAdapter strip = strip(home, 2);
        assertEquals(first.getNickname(), ((BlogFollowBean) strip.getData().get(1)).getNickname());
    }
}
