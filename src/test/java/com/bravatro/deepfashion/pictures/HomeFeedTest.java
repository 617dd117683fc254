/*
 * Robolectric tests of the home screen's picture feeds: the recommend list, the tag tabs, the
 * fallback tabs used when the server has no editor tags, and the hot list. Before every test,
 * setUp starts the server and calls Pictures.ownData; each test then logs in, builds HomeActivity
 * through home(), and drives tabs and rows through the static helpers. Results are checked in two
 * ways: the id order read from each list's adapter, and the extras of the next activity the home
 * screen starts. The helpers are package-visible and read the activity's fragment manager and
 * views directly.
 */
package com.bravatro.deepfashion.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.adapter.HotInsPictureAdapter;
import com.bravatro.deepfashion.bean.HotInsPictureBean;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.fragment.HotInsFragment;
import com.bravatro.deepfashion.fragment.InsFragment;
import com.bravatro.deepfashion.fragment.PictureFragment;
import com.bravatro.deepfashion.fragment.PictureListFragment;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.widget.PullToRefresh;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Runs before every test: the server starts first and Pictures.ownData follows, both before
     * any test builds an activity.
     */
    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        Pictures.ownData();
    }

    /**
     * Runs after every test, pairing the server start in setUp.
     */
    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Builds and fully sets up HomeActivity, then waits until the recommend list (InsFragment)
     * holds more than one row, so callers get a home whose first feed has loaded; without the
     * wait, ids() could read an adapter not yet filled.
     */
    static FragmentActivity home() {
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppHarness.idleUntil(() -> Pictures.count(list(home, InsFragment.class)) > 1);
        return home;
    }

    /**
     * Returns the first attached fragment of the type; a negative index accepts any, otherwise its
     * "index" argument must match, and thanks to short-circuiting getArguments() is only read when
     * an index is given. Returns null when nothing matches.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, int index) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (index < 0 || f.getArguments().getInt("index") == index)) return type.cast(f);
        }
        return null;
    }

    /** The picture list of a home page: 推荐 (InsFragment) or a tag's (PictureListFragment). */
    static RecyclerView list(FragmentActivity home, Class<? extends Fragment> type) {
        // Index -1 takes the first fragment of that type, so when several tag tabs are attached it
        // may not be the one on screen; the tests that need one tag look it up by its index
        // instead.
        return ((PullToRefresh) fragment(home, type, -1).getView().findViewById(R.id.hptr_view)).getRecyclerView();
    }

    /**
     * Reads ids from the adapter's data rather than laid-out rows, so every loaded item counts;
     * any row that is not a PictureBean is cast to HotInsPictureBean, which covers both the
     * picture lists and the hot list.
     */
    static List<Integer> ids(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (Object p : ((BaseQuickAdapter) list.getAdapter()).getData()) {
            ids.add(p instanceof PictureBean ? ((PictureBean) p).getId() : ((HotInsPictureBean) p).getId());
        }
        return ids;
    }

    /** Taps a home tab's title. */
    static void tab(FragmentActivity home, String title) {
        SlidingTabLayout tabs = home.findViewById(R.id.tl_home);
        // Title views are probed by index until one is null; the 300 ms idle after the click lets
        // the chosen tab's fragment be attached before callers look it up.
        for (int i = 0; tabs.getTitleView(i) != null; i++) {
            if (tabs.getTitleView(i).getText().toString().equals(title)) {
                tabs.getTitleView(i).performClick();
                AppHarness.idle(300);
                return;
            }
        }
        // Reached when no title matched, e.g. a name absent from the server's tags.
        throw new AssertionError("no tab " + title);
    }

    @Test
    public void recommendFeedPutsMyTagsFirstAndOpensAPictureWithinItsList() throws Exception {
        // Anna likes 女装 and 复古: the picture with both first, then those with one, each newest first.
        Pictures.login("13800000001", "123456");
        FragmentActivity home = home();
        RecyclerView feed = list(home, InsFragment.class);
        assertEquals(Arrays.asList(4, 201, 3, 1, 203, 204, 205, 5, 2, 208, 207, 206, 202), ids(feed));
        // Rows must be laid out before findViewHolderForAdapterPosition returns a holder; position
        // 1 is id 201 in the order above, hence picId "201".
        Pictures.layout(feed);
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pv_p_new).performClick();
        Intent detail = AppHarness.nextStarted(home);
        assertEquals(PictureDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("picId"));
        assertEquals(1, detail.getIntExtra("platformId", 0));
        // Ordering and market pictures are listed by their item.
        assertEquals(Arrays.asList("4", "201", "3", "1", "203", "204", "1", "5", "2", "2", "1", "2", "202"), detail.getStringArrayListExtra("picList"));
        // One type per picList entry in the same order, e.g. position 6 (id 205) is listed as "1"
        // with type 3, and position 9 (id 208) as "2" with type 4.
        assertEquals(Arrays.asList(1, 1, 1, 1, 2, 2, 3, 1, 1, 4, 4, 3, 1), detail.getIntegerArrayListExtra("type"));

        // The 找图 shortcut shows the picture tab.
        fragment(home, InsFragment.class, -1).getView().findViewById(R.id.ll_home_find_picture).performClick();
        // The idle lets the tab switch finish before PictureFragment's visibility is read.
        AppHarness.idle(300);
        assertTrue(fragment(home, PictureFragment.class, -1).isVisible());
    }

    @Test
    public void recommendFeedOfAUserWithoutTagsIsNewestFirst() throws Exception {
        Pictures.login("13800000002", "654321");
        FragmentActivity home = home();
        // Unlike the tagged user's feed, 201 leads and ids 1 to 5 follow in descending order.
        assertEquals(Arrays.asList(201, 5, 4, 3, 2, 1, 203, 204, 208, 207, 206, 205, 202), ids(list(home, InsFragment.class)));
    }

    @Test
    public void aTagTabListsItsPicturesAndNamesTheTagToTheDetail() throws Exception {
        Pictures.login("13800000001", "123456");
        FragmentActivity home = home();
        tab(home, "针织");
        // Looked up by its index argument 5, not -1, because more than one PictureListFragment can
        // be attached; the wait then covers this tab's own request.
        RecyclerView knits = ((PullToRefresh) fragment(home, PictureListFragment.class, 5).getView().findViewById(R.id.hptr_view)).getRecyclerView();
        AppHarness.idleUntil(() -> Pictures.count(knits) > 0);
        assertEquals(Arrays.asList(201, 204, 208), ids(knits));
        Pictures.layout(knits);
        // Position 2 holds adapter id 208, yet the detail opens picId "2" on platform 4, matching
        // how the recommend feed listed 208 as "2" with type 4.
        knits.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.pv_p_new).performClick();
        Intent detail = AppHarness.nextStarted(home);
        assertEquals("针织", detail.getStringExtra("tagName"));
        assertEquals("2", detail.getStringExtra("picId"));
        assertEquals(4, detail.getIntExtra("platformId", 0));

        // A second tag tab attaches another PictureListFragment, found by its index 2.
        tab(home, "复古");
        RecyclerView retro = ((PullToRefresh) fragment(home, PictureListFragment.class, 2).getView().findViewById(R.id.hptr_view)).getRecyclerView();
        AppHarness.idleUntil(() -> Pictures.count(retro) > 0);
        assertEquals(Arrays.asList(4), ids(retro));
    }

    @Test
    public void aTagTheServerNoLongerKnowsShowsNoPictures() throws Exception {
        Pictures.login("13800000001", "123456");
        FragmentActivity home = home();
        // The tabs were already built from the server's tags, so removing one now leaves a tab
        // whose request the server no longer serves; the test expects both the empty view text and
        // the error toast.
        StandInServer.state().getAsJsonArray("editorTags").remove(1);
        tab(home, "简约");
        RecyclerView simple = ((PullToRefresh) fragment(home, PictureListFragment.class, 3).getView().findViewById(R.id.hptr_view)).getRecyclerView();
        // Waits on the adapter's empty view rather than a row count, because this list gets no
        // rows.
        AppHarness.idleUntil(() -> ((BaseQuickAdapter) simple.getAdapter()).getEmptyView() != null);
        assertEquals("暂无相关图片", ((TextView) ((BaseQuickAdapter) simple.getAdapter()).getEmptyView()).getText().toString());
        assertEquals("服务器异常，请稍后重试", AppHarness.latestToast());
    }

    @Test
    public void withoutServerTagsTheDefaultTabsListByRegionAndClothing() throws Exception {
        // An empty editorTags array set before login and home() makes the home fall back to its
        // built-in tabs listed below.
        StandInServer.state().add("editorTags", new com.google.gson.JsonArray());
        Pictures.login("13800000001", "123456");
        FragmentActivity home = home();
        List<String> titles = new ArrayList<>();
        SlidingTabLayout tabs = home.findViewById(R.id.tl_home);
        for (int i = 0; tabs.getTitleView(i) != null; i++) titles.add(tabs.getTitleView(i).getText().toString());
        assertEquals(Arrays.asList("推荐", "热榜", "日系", "韩系", "欧美", "女装", "男装"), titles);
        tab(home, "韩系");
        // The index argument matches the tab's position in the title list: 韩系 is at 3 and 男装 at 6,
        // counting 推荐 as 0.
        RecyclerView korean = ((PullToRefresh) fragment(home, PictureListFragment.class, 3).getView().findViewById(R.id.hptr_view)).getRecyclerView();
        AppHarness.idleUntil(() -> Pictures.count(korean) > 0);
        assertEquals(Arrays.asList(202), ids(korean));
        tab(home, "男装");
        RecyclerView men = ((PullToRefresh) fragment(home, PictureListFragment.class, 6).getView().findViewById(R.id.hptr_view)).getRecyclerView();
        AppHarness.idleUntil(() -> Pictures.count(men) > 0);
        // The most liked first.
        assertEquals(Arrays.asList(202, 2), ids(men));
    }

    @Test
    public void insHotListRanksBloggersPicturesOfTheDayWeekAndMonth() throws Exception {
        Pictures.login("13800000001", "123456");
        FragmentActivity home = home();
        tab(home, "热榜");
        HotInsFragment hot = fragment(home, HotInsFragment.class, -1);
        // The hot list is the fragment's rv_picture RecyclerView, not one inside PullToRefresh, so
        // list() is not used here.
        RecyclerView list = hot.getView().findViewById(R.id.rv_picture);
        AppHarness.idleUntil(() -> Pictures.count(list) > 0);
        assertEquals(Arrays.asList(201, 5), ids(list));
        Pictures.layout(list);
        // After layout the rows' texts include "1" and "2" alongside the two blogger names;
        // containsAll ignores order and any extra texts.
        assertTrue(Pictures.texts(list).containsAll(Arrays.asList("1", "knit.daily", "2", "kids.closet")));

        // Each period button reloads the same RecyclerView; waiting for exactly 6, then 7 rows
        // tells the new data apart from the previous period's rows.
        hot.getView().findViewById(R.id.rb_week).performClick();
        AppHarness.idleUntil(() -> Pictures.count(list) == 6);
        // Likes and favourites: picture 4 has 51 + 1, 3 has 30 + 1, 201 18, 1 12 + 2.
        assertEquals(Arrays.asList(4, 3, 201, 1, 2, 5), ids(list));
        hot.getView().findViewById(R.id.rb_month).performClick();
        AppHarness.idleUntil(() -> Pictures.count(list) == 7);
        assertEquals(Arrays.asList(202, 4, 3, 201, 1, 2, 5), ids(list));

        Pictures.layout(list);
        // Here the whole row is clicked, not a pv_p_new view; position 1 is id 4 in the month
        // order, and the full month list travels as picList with sourcePage "hot_pic".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = AppHarness.nextStarted(home);
        assertEquals("4", detail.getStringExtra("picId"));
        assertEquals(1, detail.getIntExtra("platformId", 0));
        assertEquals("hot_pic", detail.getStringExtra("sourcePage"));
        assertEquals(Arrays.asList("202", "4", "3", "201", "1", "2", "5"), detail.getStringArrayListExtra("picList"));
    }
}
