/*
 * Tests global search: the history and hot-word chips, the suggestions shown while typing, and the
 * four tabs of the result screen (pictures, omnibus, bloggers, users). setUp starts the server and
 * adds this area's items but does not log in; each test logs in itself, and the helpers login and
 * addItems are shared with the other search test classes. history reads a user's stored search
 * terms straight from the server's state, newest first, so tests can check what the screens sent.
 * results builds the result screen and waits until its first tab has data or an empty view; list
 * and tab reach into the pager's fragments.
 */
package com.bravatro.deepfashion.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.bean.PublicOmnibusBean;
import com.bravatro.deepfashion.bean.SearchUserBean;
import com.bravatro.deepfashion.model.network.ApiService;
import com.bravatro.deepfashion.model.network.RetrofitClient;
import com.bravatro.deepfashion.request.RequestParams;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.SearchActivity;
import com.bravatro.deepfashion.ui.SearchResultActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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

/** Global search, its history and hot words, suggestions, and the four result tabs. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {

    /**
     * No login here: tests pick the user, and the other classes reuse addItems with a different
     * login.
     */
    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        addItems();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Logs in through the app's own call and keeps the token as the login screen does. */
    static void login(String phone, String password) {
        // toBlocking().first() waits on the test thread for the first response; the token is then
        // kept in UserPrefs with the login flag, so screens built afterwards send it.
        String token = RetrofitClient.getRetrofit().create(ApiService.class)
                .phoneLogin(RequestParams.loginParams(phone, password)).toBlocking().first().getResult().getToken();
        UserPrefs.setToken(token);
        UserPrefs.setLogin(true);
    }

    /**
     * This area's users, INS bloggers, their pictures and omnibus (the rest is in seed-search.json), added here rather than
     * seeded: other areas' tests count all users and all INS bloggers, and list all public omnibus. User 401 logs in with its phone and "quokka".
     */
    static void addItems() {
        // Image URLs are built from the running server's base URL so they resolve against it.
        String img = StandInServer.baseUrl() + "img/";
        // Each entry pairs a state collection name with an object written in lenient JSON
        // (unquoted keys, single quotes), which JsonParser.parse accepts.
        String[][] items = {
                {"users", "{id: 401, phone: '13700000401', password: 'quokka', name: 'Quokka Fan', avatar: '" + img + "aaaaaa.png', isNew: false}"},
                {"users", "{id: 402, phone: '13700000402', password: 'quokka', name: 'Quokka Star', avatar: '" + img + "aaaaaa.png', isNew: false}"},
                {"bloggers", "{id: 41, nickname: 'quokka.knits', displayName: 'Quokka Knits', headImg: '" + img + "b5651d.png', introduction: 'Knits from Perth.',"
                        + " isVerified: 1, platformId: 1, postNum: 1, fansNum: 2100, tagList: ['针织'], recomReason: '针织'}"},
                {"bloggers", "{id: 42, nickname: 'quokka.runway', displayName: 'Quokka Runway', headImg: '" + img + "6b8e23.png', introduction: 'Shows down under.',"
                        + " isVerified: 0, platformId: 1, postNum: 1, fansNum: 760, tagList: ['秀场'], recomReason: '秀场'}"},
                {"pictures", "{id: 41, bloggerId: 41, mediaUrl: '" + img + "b5651d.png?w=300&h=400', width: 300, height: 400, averageHue: '#b5651d',"
                        + " postTime: '2019-03-01 09:00:00', textContent: 'Quokka wool coat', likeNum: 7, favoriteCount: 1, tags: ['针织', '外套']}"},
                {"pictures", "{id: 42, bloggerId: 42, mediaUrl: '" + img + "6b8e23.png?w=300&h=300', width: 300, height: 300, averageHue: '#6b8e23',"
                        + " postTime: '2019-03-04 09:00:00', textContent: 'Quokka raincoat', likeNum: 2, favoriteCount: 0, tags: ['秀场']}"},
                {"folders", "{id: 41, name: 'Quokka picks', creatorId: 401, isPrivate: 0, comment: '', tagArray: ['灵感'], coverUrl: '" + img + "b5651d.png',"
                        + " recommendWord: '', viewCount: 0, createdAt: '2019-03-07 11:00:00', updatedAt: '2019-03-07 11:00:00'}"},
                {"folders", "{id: 42, name: 'Quokka secrets', creatorId: 401, isPrivate: 1, comment: '', tagArray: ['面料'], coverUrl: '" + img + "6b8e23.png',"
                        + " recommendWord: '', viewCount: 0, createdAt: '2019-03-08 11:00:00', updatedAt: '2019-03-08 11:00:00'}"},
                {"favorites", "{id: 41, userId: 401, folderId: 41, postId: 41, remark: '', signType: 0, createdTime: '2019-03-07 11:00:00'}"},
                {"favorites", "{id: 42, userId: 401, folderId: 41, postId: 42, remark: '', signType: 0, createdTime: '2019-03-07 11:00:00'}"},
                {"favorites", "{id: 43, userId: 401, folderId: 42, postId: 41, remark: '', signType: 0, createdTime: '2019-03-08 11:00:00'}"}};
        // Appends to arrays that must already exist in the state; getAsJsonArray gives null for a
        // missing collection and the add then throws.
        for (String[] item : items) StandInServer.state().getAsJsonArray(item[0]).add(new JsonParser().parse(item[1]));
    }

    /**
     * Reads the chips of a container in order; every child must be a TextView.
     */
    static List<String> tags(SearchActivity screen, int id) {
        List<String> out = new ArrayList<>();
        ViewGroup group = screen.findViewById(id);
        for (int i = 0; i < group.getChildCount(); i++) out.add(((TextView) group.getChildAt(i)).getText().toString());
        return out;
    }

    /**
     * Each match is inserted at index 0, so stored entries come back reversed: stored [knit,
     * quokka] gives [quokka, knit], newest first when entries are appended.
     */
    static List<String> history(int userId) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : StandInServer.state().getAsJsonArray("searchHistory")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) out.add(0, e.getAsJsonObject().get("content").getAsString());
        }
        return out;
    }

    static RecyclerView list(SearchResultActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.vp_notifi);
        // Reaches the RecyclerView inside the pager's fragment at that index; the fragment's view
        // must exist, so this is only used after setup.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerview);
    }

    static BaseQuickAdapter tab(SearchResultActivity screen, int index) {
        return (BaseQuickAdapter) list(screen, index).getAdapter();
    }

    static SearchResultActivity results(Intent intent) {
        SearchResultActivity screen = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // Waiting for data or an empty view covers both a filled and an empty first tab; the 300
        // ms let its rows be laid out.
        AppHarness.idleUntil(() -> tab(screen, 0).getData().size() > 0 || tab(screen, 0).getEmptyViewCount() > 0);
        AppHarness.idle(300);
        return screen;
    }

    @Test
    public void globalSearch() {
        login("13800000001", "123456");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Waits for both chip groups: fl_tag shows the user's history, fl_hot_tag the hot words.
        AppHarness.idleUntil(() -> tags(search, R.id.fl_hot_tag).size() > 0 && tags(search, R.id.fl_tag).size() > 0);
        assertEquals(Arrays.asList("knit"), tags(search, R.id.fl_tag));
        assertEquals(Arrays.asList("knit", "coat", "runway"), tags(search, R.id.fl_hot_tag));

        EditText box = search.findViewById(R.id.et_search);
        box.setText("quokka");
        RecyclerView auto = search.findViewById(R.id.rv_search_result);
        // Typing alone, without submitting, fills the suggestion list; eight entries are brand,
        // bloggers, pictures, public omnibus and users, and the private omnibus is absent.
        AppHarness.idleUntil(() -> auto.getAdapter().getItemCount() == 8);
        assertEquals(Arrays.asList("Quokka House", "quokka.knits", "quokka.runway", "Quokka wool coat", "Quokka raincoat", "Quokka picks",
                "Quokka Fan", "Quokka Star"), ((BaseQuickAdapter) auto.getAdapter()).getData());

        // Submitting starts the result screen with the term under "text" and records the term on
        // the server, so user 1's history becomes [quokka, knit].
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = AppHarness.nextStarted(search);
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("quokka", next.getStringExtra("text"));
        AppHarness.idleUntil(() -> history(1).size() == 2);
        assertEquals(Arrays.asList("quokka", "knit"), history(1));

        SearchResultActivity screen = results(next);
        List<PictureBean> pictures = tab(screen, 0).getData();
        // Pictures come newest first: 42 has the later postTime, so it precedes 41.
        assertEquals(2, pictures.size());
        assertEquals("Quokka raincoat", pictures.get(0).getTextContent());
        assertEquals("Quokka wool coat", pictures.get(1).getTextContent());
        RecyclerView grid = list(screen, 0);
        // Clicking the second cell opens picture 41, and picList holds the ids in the grid's
        // order.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.pv_p_new).performClick();
        Intent detail = AppHarness.nextStarted(screen);
        assertEquals(PictureDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("41", detail.getStringExtra("picId"));
        assertEquals(Arrays.asList("42", "41"), detail.getStringArrayListExtra("picList"));
    }

    @Test
    public void aHotWordSearchesAtOnceAndClearEmptiesOnlyMyHistory() {
        login("13800000001", "123456");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppHarness.idleUntil(() -> tags(search, R.id.fl_hot_tag).size() == 3);
        ((ViewGroup) search.findViewById(R.id.fl_hot_tag)).getChildAt(2).performClick();
        assertEquals("runway", AppHarness.nextStarted(search).getStringExtra("text"));
        AppHarness.idleUntil(() -> history(1).size() == 2);

        // A fresh screen shows the new history newest first.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppHarness.idleUntil(() -> tags(again, R.id.fl_tag).size() == 2);
        assertEquals(Arrays.asList("runway", "knit"), tags(again, R.id.fl_tag));
        // Clearing hides the history chips and their title and removes only user 1's entries; user
        // 2's remain.
        again.findViewById(R.id.tv_clear).performClick();
        AppHarness.idleUntil(() -> again.findViewById(R.id.fl_tag).getVisibility() == View.GONE);
        assertEquals(View.GONE, again.findViewById(R.id.tv_history_title).getVisibility());
        assertTrue(history(1).isEmpty());
        assertEquals(Arrays.asList("runway", "knit", "coat"), history(2));
    }

    @Test
    public void aBlankTermSearchesNothing() {
        login("13800000001", "123456");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppHarness.idle(300);
        EditText box = search.findViewById(R.id.et_search);
        // A term of spaces only starts nothing, shows no suggestions and leaves user 1's history
        // at its single entry.
        box.setText("   ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHarness.idle(300);
        assertNull(AppHarness.nextStarted(search));
        assertEquals(View.GONE, search.findViewById(R.id.rv_search_result).getVisibility());
        assertEquals(Arrays.asList("knit"), history(1));
    }

    @Test
    public void theTabsListPublicOmnibusAndUsersByName() {
        login("13800000001", "123456");
        // Type 1 opens the pager at index 1, the omnibus tab.
        Intent intent = new Intent().putExtra("text", "quokka").putExtra("type", 1);
        SearchResultActivity screen = results(intent);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vp_notifi)).getCurrentItem());
        AppHarness.idleUntil(() -> tab(screen, 1).getData().size() > 0);
        List<PublicOmnibusBean> omnibus = tab(screen, 1).getData();
        // Only the public "Quokka picks" is found; its creator is user 401 and its count of 2
        // matches the two favourites filed in folder 41.
        assertEquals(1, omnibus.size());
        assertEquals("Quokka picks", omnibus.get(0).getName());
        assertEquals("Quokka Fan", omnibus.get(0).getCreaterName());
        assertEquals(2, omnibus.get(0).getCount());

        // An upper-case term with type 3 lists users matching regardless of case.
        SearchResultActivity users = results(new Intent().putExtra("text", "QUOKKA").putExtra("type", 3));
        AppHarness.idleUntil(() -> tab(users, 3).getData().size() > 0);
        List<SearchUserBean> found = tab(users, 3).getData();
        assertEquals(2, found.size());
        assertEquals("Quokka Star", found.get(1).getName());
        // User 401 has three favourites in its folders, user 402 none, and the row shows the count
        // of 3.
        assertEquals(3, found.get(0).getFolderImgCount());
        assertEquals(0, found.get(1).getFolderImgCount());
        assertTrue(AppHarness.texts(users).contains("精选图片 3"));
        // Clicking the first user opens OtherUserActivity with the id as a string, "401".
        tab(users, 3).getOnItemClickListener().onItemClick(tab(users, 3), null, 0);
        Intent next = AppHarness.nextStarted(users);
        assertEquals(OtherUserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("401", next.getStringExtra("id"));
    }
}
