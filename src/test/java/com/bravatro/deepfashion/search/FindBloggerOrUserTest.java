/*
 * Drives the blogger search and user-mention screens under Robolectric against StandInServer,
 * checking both what the screens show and what lands in the server's state (bloggers, follows).
 * Each test runs after setUp has started the server, added GlobalSearchTest's quokka users,
 * bloggers, pictures and omnibus, and logged in as user 401. findBlogger builds a fresh
 * FindBloggerActivity and submits a keyword, row reaches a laid-out row's view, and nicknames
 * reads adapter items. Tests build each next screen themselves from the intent
 * AppHarness.nextStarted returns, since Robolectric does not start it.
 */
package com.bravatro.deepfashion.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.FindBloggerBean;
import com.bravatro.deepfashion.bean.RecommendBloggerBean;
import com.bravatro.deepfashion.bean.UserNameBean;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.FindBloggerActivity;
import com.bravatro.deepfashion.ui.FindUserActivity;
import com.bravatro.deepfashion.ui.SearchActivity;
import com.bravatro.deepfashion.ui.SearchResultActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Search for a blogger, add an INS blogger by nickname; find a user to mention (FindUserActivity type 2). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FindBloggerOrUserTest {

    /**
     * The order matters: addItems writes into the running server's state, and login uses the phone
     * of user 401, which only exists once addItems has run.
     */
    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        GlobalSearchTest.addItems();
        GlobalSearchTest.login("13700000401", "quokka");
    }

    @After
    public void tearDown() {
        // Stops the server this test's setUp started, so each test works against its own server.
        StandInServer.stop();
    }

    /**
     * Keeps the adapter's order; every item must be a FindBloggerBean or the cast throws.
     */
    static List<String> nicknames(BaseQuickAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object b : adapter.getData()) out.add(((FindBloggerBean) b).getNickname());
        return out;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that has no bound holder, so callers
     * first idle until the list has data and has laid it out.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Submits with IME_ACTION_DONE, then waits until the loading text is gone rather than for
     * data, because an empty result also hides it; the extra 200 ms lets the result rows be bound
     * before row() is used.
     */
    static FindBloggerActivity findBlogger(String keyword) {
        FindBloggerActivity screen = Robolectric.buildActivity(FindBloggerActivity.class).setup().get();
        EditText box = screen.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHarness.idleUntil(() -> screen.findViewById(R.id.tv_search_loading).getVisibility() == View.GONE);
        AppHarness.idle(200);
        return screen;
    }

    @Test
    public void findABloggerOrAddOneByNickname() {
        // The "type" extra 2 is passed on in the next intent, and the result screen opens its
        // pager at index 2, the blogger tab.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("type", 2)).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("quokka");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = AppHarness.nextStarted(search);
        assertEquals(2, next.getIntExtra("type", 0));
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, next).setup().get();
        assertEquals(2, ((ViewPager) results.findViewById(R.id.vp_notifi)).getCurrentItem());
        // Waits for the blogger tab to fill, then idles so its rows exist as views for row().
        AppHarness.idleUntil(() -> GlobalSearchTest.tab(results, 2).getData().size() > 0);
        AppHarness.idle(200);
        BaseQuickAdapter bloggers = GlobalSearchTest.tab(results, 2);
        assertEquals(Arrays.asList("quokka.knits", "quokka.runway", "quokka"), nicknames(bloggers));
        RecyclerView list = GlobalSearchTest.list(results, 2);
        // tv_follow showing marks a followed blogger: row 0 is quokka.knits, which user 401
        // follows, and row 1 is quokka.runway, which it does not.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_follow).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_unfollow).getVisibility());
        // Calls the click listener directly with position 1; the blog page gets quokka.runway's
        // id, 42, as a string extra.
        bloggers.getOnItemClickListener().onItemClick(bloggers, row(list, 1), 1);
        Intent page = AppHarness.nextStarted(results);
        assertEquals(BlogDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("42", page.getStringExtra("blogId"));

        // Only the started intent is checked here; the find screen itself is then built by
        // findBlogger.
        results.findViewById(R.id.tv_find_blogger).performClick();
        assertEquals(FindBloggerActivity.class.getName(), AppHarness.nextStarted(results).getComponent().getClassName());

        // The nickname matches no stored blogger, yet the list shows one row with it and the text
        // offering to recommend it.
        FindBloggerActivity find = findBlogger("quokka.newlabel");
        RecyclerView found = find.findViewById(R.id.rv_search_result);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(Arrays.asList("quokka.newlabel"), nicknames((BaseQuickAdapter) found.getAdapter()));
        assertTrue(AppHarness.texts(find).contains("还没有被推荐到DeepFashion，成为Ta的推荐者"));
        // Tapping tv_unfollow on that row makes the server create the blogger and a follow by user
        // 401; tv_follow showing marks the request done.
        row(found, 0).findViewById(R.id.tv_unfollow).performClick();
        AppHarness.idleUntil(() -> row(found, 0).findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE);
        // The last blogger with the new nickname wins; its id is the one the server assigned.
        JsonObject created = null;
        for (JsonElement e : StandInServer.state().getAsJsonArray("bloggers")) {
            if (e.getAsJsonObject().get("nickname").getAsString().equals("quokka.newlabel")) created = e.getAsJsonObject();
        }
        int id = created.get("id").getAsInt();
        // The adapter's item now carries the server-assigned id, not the placeholder it was shown
        // with.
        assertEquals(id, ((FindBloggerBean) ((BaseQuickAdapter) found.getAdapter()).getData().get(0)).getId());
        boolean followed = false;
        for (JsonElement e : StandInServer.state().getAsJsonArray("follows")) {
            JsonObject f = e.getAsJsonObject();
            followed |= f.get("userId").getAsInt() == 401 && f.get("bloggerId").getAsInt() == id;
        }
        assertTrue(followed);
        // The submitted keyword is kept as the saved search history.
        assertEquals("quokka.newlabel", UserPrefs.getSearchHistory());

        // The upper-case keyword still finds the one created blogger, so matching ignores case;
        // because it now has a followId, a click opens its blog page instead of the toast seen in
        // the next test.
        FindBloggerActivity again = findBlogger("QUOKKA.NEWLABEL");
        RecyclerView list2 = again.findViewById(R.id.rv_search_result);
        FindBloggerBean held = (FindBloggerBean) ((BaseQuickAdapter) list2.getAdapter()).getData().get(0);
        assertEquals(1, ((BaseQuickAdapter) list2.getAdapter()).getData().size());
        assertTrue(held.getFollowId() > 0);
        ((BaseQuickAdapter) list2.getAdapter()).getOnItemClickListener().onItemClick((BaseQuickAdapter) list2.getAdapter(), row(list2, 0), 0);
        assertEquals("" + id, AppHarness.nextStarted(again).getStringExtra("blogId"));
    }

    @Test
    public void findBloggerListsRecommendationsAndBlocksAnUnfetchedBlogger() {
        // Counts INS bloggers (platformId 1) in the server before the screen loads its
        // recommendations.
        int ins = 0;
        for (JsonElement e : StandInServer.state().getAsJsonArray("bloggers")) ins += e.getAsJsonObject().get("platformId").getAsInt() == 1 ? 1 : 0;
        FindBloggerActivity screen = Robolectric.buildActivity(FindBloggerActivity.class).setup().get();
        RecyclerView recommended = screen.findViewById(R.id.rv_find_blogger);
        AppHarness.idleUntil(() -> ((BaseQuickAdapter) recommended.getAdapter()).getData().size() > 0);
        // The expected size is min(20, ins − 1): with 5 INS bloggers 4 are listed, with 30 only
        // 20.
        List<String> names = new ArrayList<>();
        for (Object b : ((BaseQuickAdapter) recommended.getAdapter()).getData()) names.add(((RecommendBloggerBean) b).getDisplayName());
        // Every INS blogger but quokka.knits, which user 401 follows (its brand, Quokka House, is no INS blogger).
        assertEquals(Math.min(20, ins - 1), names.size());
        assertTrue(names.contains("Quokka Runway"));
        // Neither the followed blogger nor its brand may be recommended.
        assertFalse(names.contains("Quokka Knits") || names.contains("Quokka House"));

        // An unfetched, unfollowed blogger: the click passes a null view and position 0, and must
        // show the toast and start nothing.
        FindBloggerActivity find = findBlogger("quokka.nobody");
        BaseQuickAdapter found = (BaseQuickAdapter) ((RecyclerView) find.findViewById(R.id.rv_search_result)).getAdapter();
        found.getOnItemClickListener().onItemClick(found, null, 0);
        assertEquals("关注之后才可以查看博主详细信息", AppHarness.latestToast());
        assertNull(AppHarness.nextStarted(find));
    }

    /**
     * A term with a space and non-Latin text: the empty text shows, the list stays hidden, and the
     * blogger count is unchanged, so no blogger is created by the search alone.
     */
    @Test
    public void aTermNoNicknameCanHoldFindsNoBlogger() {
        int before = StandInServer.state().getAsJsonArray("bloggers").size();
        FindBloggerActivity find = findBlogger("红色 外套");
        assertEquals(View.VISIBLE, find.findViewById(R.id.tv_search_empty).getVisibility());
        assertEquals(View.GONE, find.findViewById(R.id.rv_search_result).getVisibility());
        assertEquals(before, StandInServer.state().getAsJsonArray("bloggers").size());
    }

    @Test
    public void mentionAUser() {
        // Type 2 makes the screen return the picked user as a result instead of opening a page.
        Activity find = Robolectric.buildActivity(FindUserActivity.class, new Intent().putExtra("type", 2)).setup().get();
        EditText box = find.findViewById(R.id.et_search);
        box.setText("quokka");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView list = find.findViewById(R.id.rv_search_result);
        // Waits for the list to become visible, then idles so its rows are laid out.
        AppHarness.idleUntil(() -> list.getVisibility() == View.VISIBLE);
        AppHarness.idle(200);
        List<UserNameBean> users = ((BaseQuickAdapter) list.getAdapter()).getData();
        // Both added users have names containing "quokka"; the term is also saved as the user
        // search history.
        assertEquals(2, users.size());
        assertTrue(AppHarness.texts(find).containsAll(Arrays.asList("Quokka Fan", "Quokka Star")));
        assertEquals("quokka", UserPrefs.getSearchUser());

        // Picking row 1 finishes the screen with RESULT_OK and an intent holding user 402's id as
        // an int under "userIdString" and its name under "useName".
        row(list, 1).performClick();
        assertTrue(find.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
        assertEquals(402, shadowOf(find).getResultIntent().getIntExtra("userIdString", 0));
        assertEquals("Quokka Star", shadowOf(find).getResultIntent().getStringExtra("useName"));
    }

    @Test
    public void aNameNobodyHasShowsTheEmptyText() {
        // A name no user has: the empty text shows, the list stays gone and the screen does not
        // finish.
        Activity find = Robolectric.buildActivity(FindUserActivity.class, new Intent().putExtra("type", 2)).setup().get();
        EditText box = find.findViewById(R.id.et_search);
        box.setText("quokka.none");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHarness.idleUntil(() -> find.findViewById(R.id.tv_search_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find.findViewById(R.id.rv_search_result).getVisibility());
        assertFalse(find.isFinishing());
    }
}
