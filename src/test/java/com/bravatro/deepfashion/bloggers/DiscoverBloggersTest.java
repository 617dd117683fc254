/*
 * Checks NewBlogActivity's tabbed blogger lists and the tag picker BloggerTagActivity that narrows
 * tabs 6 to 8. setUp logs in and starts the screen. tab taps a tab title, finds the
 * NewBlogFragment whose new_blog_arg equals the index, stores its view in page and waits for its
 * list to fill. Tests read the lists as nicknames through names and act on row views from
 * Session.rows. In the picker flow, the filter tap's started-for-result intent opens the picker,
 * and receiveResult hands its result back to the screen.
 */
package com.bravatro.deepfashion.bloggers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.BloggerTagBean;
import com.bravatro.deepfashion.bean.NewBlogBean;
import com.bravatro.deepfashion.fragment.NewBlogFragment;
import com.bravatro.deepfashion.ui.BloggerTagActivity;
import com.bravatro.deepfashion.ui.NewBlogActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

/** Discovering bloggers in NewBlogActivity's nine tabs, and narrowing tabs 6-8 by tag in BloggerTagActivity. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverBloggersTest {
    /**
     * The screen under test; a test replaces it when it restarts the screen after changing server
     * data.
     */
    private FragmentActivity screen;
    /**
     * View of the fragment that tab last returned, where tv_filter is looked up; it is set only
     * after a call to tab.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        Session.login("13800000002", "654321");
        screen = (FragmentActivity) Session.start(NewBlogActivity.class, null);
    }

    @After
    public void tearDown() {
        Session.closeAll();
        StandInServer.stop();
    }

    /** Taps a tab and returns its list once it is loaded. */
    private RecyclerView tab(int index) {
        ((SlidingTabLayout) screen.findViewById(R.id.tl_home)).getTitleView(index).performClick();
        // A short idle lets the tab switch attach its fragment before the fragments are searched.
        AppHarness.idle(300);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by the index in their arguments, not by their position in the
            // fragment manager's list.
            if (f instanceof NewBlogFragment && f.getArguments().getInt("new_blog_arg") == index) {
                page = f.getView();
                RecyclerView rv = page.findViewById(R.id.recyclerview);
                // Waits for at least one row so callers can read the data straight away.
                AppHarness.idleUntil(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() > 0);
                return rv;
            }
        }
        // Reached only when no fragment carries that index.
        throw new AssertionError("no tab " + index);
    }

    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Each row's data is a NewBlogBean, and its nickname is the name compared in assertions.
        for (Object o : ((BaseQuickAdapter) rv.getAdapter()).getData()) out.add(((NewBlogBean) o).getNickname());
        return out;
    }

    @Test
    public void theTabsListBloggersByRecommendationPopularityAndRegion() {
        // Tab 0 holds ten bloggers, tab 1 is checked only on its first three, and tabs 2 and 5 on
        // their whole lists.
        assertEquals(10, names(tab(0)).size());
        assertEquals("[seoul.daily, paris.atelier, tokyo.layers]", names(tab(1)).subList(0, 3).toString());
        assertEquals("[tokyo.layers]", names(tab(2)).toString());
        assertEquals("[paris.atelier, moodboard.lab]", names(tab(5)).toString());

        // Following from a list row.
        RecyclerView europe = tab(5);
        // Follows from the second row of tab 5: the server then lists 105 among user 2's follows,
        // and the row switches to tv_follow.
        Session.rows(europe).get(1).findViewById(R.id.tv_unfollow).performClick();
        assertTrue(AppHarness.idleUntil(() -> Session.follows(2).contains(105)));
        assertTrue(AppHarness.idleUntil(() -> Session.rows(europe).get(1).findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE));
    }

    @Test
    public void aBloggerWithOnePictureShowsItsFansInTenThousandsAndItsEmptyThumbnailsOpenNothing() {
        // Blogger 105 gets 13000 fans in the server's data, and the screen is started again so the
        // lists are fetched with that value.
        Session.find("bloggers", "id", 105).addProperty("fansNum", 13000);
        screen = (FragmentActivity) Session.start(NewBlogActivity.class, null);
        View moodboard = Session.rows(tab(5)).get(1);
        // 13000 is shown in ten-thousands: 13000 / 10000 = 1.3, giving 粉丝1.3万.
        assertEquals("粉丝1.3万", ((TextView) moodboard.findViewById(R.id.tv_fans)).getText().toString());
        moodboard.findViewById(R.id.pv_picture_two).performClick();
        // The second thumbnail slot holds no picture for this blogger, so tapping it starts
        // nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aTagChosenInTheTagPickerNarrowsTheClothingTab() throws Exception {
        RecyclerView clothing = tab(6);
        assertEquals("[tokyo.layers, seoul.daily, shanghai.edit]", names(clothing).toString());

        page.findViewById(R.id.tv_filter).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The filter tap starts the picker for a result, passing type 1 for the clothing tab.
        assertEquals(1, request.intent.getIntExtra("type", 0));
        Activity picker = Session.start(BloggerTagActivity.class, request.intent);
        RecyclerView tags = picker.findViewById(R.id.rv_tag);
        BaseQuickAdapter adapter = Session.adapter(picker.getWindow().getDecorView(), R.id.rv_tag, 5);
        int vintage = -1;
        // The data mixes headers and tags, so the tag's index is found by skipping headers and
        // matching text; the same index then picks the row view below.
        for (int i = 0; i < adapter.getData().size(); i++) {
            BloggerTagBean t = (BloggerTagBean) adapter.getData().get(i);
            if (!t.isHeader && t.t.getTagText().equals("复古")) vintage = i;
        }
        Session.rows(tags).get(vintage).findViewById(R.id.cb_tag_check).performClick();
        picker.findViewById(R.id.tv_sure).performClick();
        // Confirming returns the chosen tag's text under styleType.
        assertEquals("复古", shadowOf(picker).getResultIntent().getStringExtra("styleType"));

        // Handing the picker's result back to the screen reloads the clothing tab with only the
        // blogger carrying that tag.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(AppHarness.idleUntil(() -> names(clothing).toString().equals("[shanghai.edit]")));
    }

    @Test
    public void theInspirationTabsPickerOffersTheBloggersInspirationTags() throws Exception {
        RecyclerView inspiration = tab(8);
        assertEquals("[moodboard.lab]", names(inspiration).toString());
        page.findViewById(R.id.tv_filter).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Tab 8 asks the picker for type 3.
        assertEquals(3, request.getIntExtra("type", 0));
        Activity picker = Session.start(BloggerTagActivity.class, request);
        BaseQuickAdapter adapter = Session.adapter(picker.getWindow().getDecorView(), R.id.rv_tag, 3);
        List<String> texts = new ArrayList<>();
        // Headers keep their text in header and tags in t.getTagText(), so both kinds go into one
        // ordered list.
        for (Object o : adapter.getData()) texts.add(((BloggerTagBean) o).isHeader ? ((BloggerTagBean) o).header : ((BloggerTagBean) o).t.getTagText());
        // The list starts with the header and includes both inspiration tags the test expects.
        assertEquals("灵感源", texts.get(0));
        assertTrue(texts.containsAll(java.util.Arrays.asList("艺术", "建筑")));
    }
}
