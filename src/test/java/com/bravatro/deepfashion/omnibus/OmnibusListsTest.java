/*
 * Checks the omnibus list screens as BO or ANNA: the public lists reached from an empty collected
 * tab on Mine, Mine's created, collected and collaborating tabs, and another user's page. Lists
 * are read from adapter data. publicNames looks through the fragment manager for the
 * AdsOmnibusListFragment whose tagName argument matches a tab, and names reads a page's
 * recyclerview. Opening an item is checked through the intent the activity starts, by its
 * component class and its "id" extra.
 */
package com.bravatro.deepfashion.omnibus;

import static com.bravatro.deepfashion.omnibus.OmnibusSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.PublicOmnibusBean;
import com.bravatro.deepfashion.fragment.AdsOmnibusListFragment;
import com.bravatro.deepfashion.fragment.mine.OtherOmnibusFragment;
import com.bravatro.deepfashion.ui.AdsOmnibusListActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.OtherUserActivity;
import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Browse public omnibus lists (AdsOmnibusListActivity); the Mine tab's lists and another user's. */
@RunWith(RobolectricTestRunner.class)
public class OmnibusListsTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The names the public list of a tab shows. */
    private List<String> publicNames(AdsOmnibusListActivity ads, String tab) {
        // The pager can hold several tab fragments at once, so a tab is matched by its tagName
        // argument and only once its view exists.
        for (Fragment f : ads.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdsOmnibusListFragment && tab.equals(f.getArguments().getString("tagName")) && f.getView() != null) {
                List<String> out = new ArrayList<>();
                // The RecyclerView sits inside the PullToRefresh widget, and its adapter is cast
                // to BaseQuickAdapter to read the bound PublicOmnibusBean items.
                RecyclerView list = ((PullToRefresh) f.getView().findViewById(R.id.pl_picture)).getRecyclerView();
                for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                    out.add(((PublicOmnibusBean) o).getName());
                }
                return out;
            }
        }
        // An empty list for a missing or unbuilt tab lets idleUntil keep polling instead of
        // failing.
        return new ArrayList<>();
    }

    @Test
    public void browsePublicOmnibusByTabFromMinesEmptyCollectedList() {
        login(BO);
        HomeActivity home = openMine();
        ((View) omnibusPage(home).findViewById(R.id.rb_collect)).performClick();
        assertTrue(AppHarness.idleUntil(() -> home.findViewById(R.id.tv_to_list) != null));
        click(home, R.id.tv_to_list);
        AdsOmnibusListActivity ads = (AdsOmnibusListActivity) follow(home);
        ViewPager pager = ads.findViewById(R.id.vp_home);
        // Waits until the pager has an adapter with six pages before reading their titles.
        assertTrue(AppHarness.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6));
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 6; i++) titles.add(pager.getAdapter().getPageTitle(i).toString());
        assertEquals(Arrays.asList("推荐", "热门", "街拍", "灵感", "秀场", "复古"), titles);
        assertTrue(AppHarness.idleUntil(() -> publicNames(ads, "推荐").equals(Arrays.asList("Red edit", "Runway notes"))));
        pager.setCurrentItem(1);
        // startsWith checks only the head of the list, so extra items after the named ones do not
        // fail it.
        assertTrue(AppHarness.idleUntil(() -> startsWith(publicNames(ads, "热门"), "Street looks", "Red edit", "Runway notes")));
        pager.setCurrentItem(4);
        assertTrue(AppHarness.idleUntil(() -> startsWith(publicNames(ads, "秀场"), "Runway notes")));

        // A card opens its omnibus.
        Fragment tab = null;
        // Looks up the 秀场 fragment again, this time without requiring its view, because the poll
        // above has already seen its list.
        for (Fragment f : ads.getSupportFragmentManager().getFragments()) {
            if (f instanceof AdsOmnibusListFragment && "秀场".equals(f.getArguments().getString("tagName"))) tab = f;
        }
        RecyclerView list = ((PullToRefresh) tab.getView().findViewById(R.id.pl_picture)).getRecyclerView();
        // The first 秀场 card, "Runway notes", starts OmnibusDetailActivity with id "14".
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = AppHarness.nextStarted(ads);
        assertEquals(OmnibusDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("14", next.getStringExtra("id"));
    }

    @Test
    public void minesCreatedCollectedAndCollaboratingLists() {
        login(ANNA);
        HomeActivity home = openMine();
        View page = omnibusPage(home);
        // The created tab shows first without any click and must begin with "Red edit" and "Knit
        // notes".
        assertTrue(AppHarness.idleUntil(() -> startsWith(names(page, R.id.recyclerview), "Red edit", "Knit notes")));
        page.findViewById(R.id.rb_collect).performClick();
        assertTrue(AppHarness.idleUntil(() -> names(page, R.id.recyclerview).equals(Arrays.asList("Runway notes"))));
        page.findViewById(R.id.rb_invite).performClick();
        assertTrue(AppHarness.idleUntil(() -> names(page, R.id.recyclerview).equals(Arrays.asList("Bo's picks"))));

        // Collecting another omnibus reloads the collected list.
        page.findViewById(R.id.rb_collect).performClick();
        // Waits for the collected list to settle at one item, so the change below comes from a
        // reload.
        assertTrue(AppHarness.idleUntil(() -> names(page, R.id.recyclerview).size() == 1));
        OmnibusDetailActivity detail = openDetail("13");
        click(detail, R.id.tv_not_collect);
        // Collecting omnibus 13 on the detail screen reloads the collected list on the home page
        // behind it, with "Street looks" first.
        assertTrue(AppHarness.idleUntil(() -> names(page, R.id.recyclerview).equals(Arrays.asList("Street looks", "Runway notes"))));

        // An item opens its omnibus.
        RecyclerView list = page.findViewById(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = AppHarness.nextStarted(home);
        assertEquals("13", next.getStringExtra("id"));
    }

    @Test
    public void anotherUsersPublicAndCollectedLists() {
        login(BO);
        // BO opens the user page for id "1".
        Activity other = start(OtherUserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserActivity.class).putExtra("id", "1"));
        View page = null;
        // Takes the view of the OtherOmnibusFragment from the fragment manager; page stays null if
        // no such fragment is attached.
        for (Fragment f : ((OtherUserActivity) other).getSupportFragmentManager().getFragments()) {
            if (f instanceof OtherOmnibusFragment) page = f.getView();
        }
        // page is reassigned in the loop, so the lambdas below need this effectively final copy.
        View lists = page;
        // Anna's private "Knit notes" is not shown to Bo.
        assertTrue(AppHarness.idleUntil(() -> startsWith(names(lists, R.id.recyclerview), "Red edit")));
        // Checked only after the wait above, so the list has loaded and an empty list cannot pass
        // this check by default.
        assertTrue(!names(lists, R.id.recyclerview).contains("Knit notes"));
        lists.findViewById(R.id.rb_collect).performClick();
        // BO sees user 1's collected tab holding just "Runway notes".
        assertTrue(AppHarness.idleUntil(() -> names(lists, R.id.recyclerview).equals(Arrays.asList("Runway notes"))));
    }
}
