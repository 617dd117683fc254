/*
 * Tests searching among the bloggers the logged-in user 401 follows, and the history this search
 * keeps locally in UserPrefs as a comma-separated list. setUp starts the server, adds
 * GlobalSearchTest's quokka items and logs in as user 401; tearDown stops the server. results
 * builds the result screen and waits until the list's empty view is set before the test inspects
 * it.
 */
package com.bravatro.deepfashion.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.FollowBlogBean;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.bravatro.deepfashion.ui.MineSearchActivity;
import com.bravatro.deepfashion.ui.MineSearchResultActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.StandInServer;

/** Search my own followed bloggers (MineSearchActivity, MineSearchResultActivity, MineSearchSubscriFragment). */
@RunWith(RobolectricTestRunner.class)
public class MineSearchTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        GlobalSearchTest.addItems();
        GlobalSearchTest.login("13700000401", "quokka");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Waits for the empty view rather than for data, so a search with no result also returns; the
     * extra 200 ms let rows be laid out.
     */
    static MineSearchResultActivity results(Intent intent) {
        MineSearchResultActivity screen = Robolectric.buildActivity(MineSearchResultActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        AppHarness.idleUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getEmptyView() != null);
        AppHarness.idle(200);
        return screen;
    }

    @Test
    public void searchMyOwnContent() {
        // Adds a follow of blogger 42 with id 44, so both quokka bloggers are followed by user
        // 401.
        JsonObject follow = new JsonObject();
        follow.addProperty("id", 44);
        follow.addProperty("userId", 401);
        follow.addProperty("bloggerId", 42);
        StandInServer.state().getAsJsonArray("follows").add(follow);

        MineSearchActivity search = Robolectric.buildActivity(MineSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("quokka");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = AppHarness.nextStarted(search);
        assertEquals(MineSearchResultActivity.class.getName(), next.getComponent().getClassName());
        // Submitting saves the term in the local history value before the result screen loads.
        assertEquals("quokka", UserPrefs.getSearchUserValue());

        MineSearchResultActivity screen = results(next);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        List<FollowBlogBean> found = ((BaseQuickAdapter) list.getAdapter()).getData();
        // Both followed bloggers come back; the second carries the follow id 44 added above, and
        // tapping its rl_root opens blog 42.
        assertEquals(2, found.size());
        assertEquals("quokka.knits", found.get(0).getNickname());
        assertEquals(44, found.get(1).getFollowId());
        assertTrue(AppHarness.texts(screen).contains("quokka.runway"));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_root).performClick();
        Intent page = AppHarness.nextStarted(screen);
        assertEquals(BlogDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("42", page.getStringExtra("blogId"));
    }

    @Test
    public void aBloggerIDoNotFollowIsNotFound() {
        // With no follow of quokka.runway added, the list is empty and the no-followed-bloggers
        // text shows.
        MineSearchResultActivity screen = results(new Intent().putExtra("text", "quokka.runway"));
        assertEquals(0, ((BaseQuickAdapter) ((RecyclerView) screen.findViewById(R.id.recyclerview)).getAdapter()).getData().size());
        assertTrue(AppHarness.texts(screen).contains("您还没有关注过相关博主"));
    }

    @Test
    public void historyKeepsTwelveNewestFirst() {
        // Seeds twelve entries, t1 to t12, as the saved history.
        StringBuilder saved = new StringBuilder("t1");
        for (int i = 2; i <= 12; i++) saved.append(",t").append(i);
        UserPrefs.setSearchUserValue(saved.toString());
        MineSearchActivity search = Robolectric.buildActivity(MineSearchActivity.class).setup().get();
        ((ViewGroup) search.findViewById(R.id.fl_tag)).getChildAt(4).performClick();
        assertEquals("t5", AppHarness.nextStarted(search).getStringExtra("text"));
        assertEquals("t5,t1,t2,t3,t4,t6,t7,t8,t9,t10,t11,t12", UserPrefs.getSearchUserValue());

        MineSearchActivity again = Robolectric.buildActivity(MineSearchActivity.class).setup().get();
        EditText box = again.findViewById(R.id.et_search);
        // A new term goes to the front and the last entry, t12, drops, keeping twelve.
        box.setText("new");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("new,t5,t1,t2,t3,t4,t6,t7,t8,t9,t10,t11", UserPrefs.getSearchUserValue());
    }
}
