/*
 * Checks the runway shows tab, reached from home or opened directly: how many pager pages each
 * kind of user gets, the hot show strip, and the grid under the sort, city, season and designer
 * filters. Each filter's choices open in a popup read as child 1 of android.R.id.content, and
 * tapping the filter label on the page, which then shows the current choice, opens it again.
 * designers idles and then reads the ShowAdapter data behind rv_picture, so each assertion sees
 * the grid after the last filter's reload. The third test combines the 伦敦 city with the 2020 year
 * to reach an empty grid and its empty-state text.
 */
package com.bravatro.deepfashion.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.adapter.ShowAdapter;
import com.bravatro.deepfashion.adapter.ShowsTopAdapter;
import com.bravatro.deepfashion.bean.HotShowBean;
import com.bravatro.deepfashion.bean.ShowNewBean;
import com.bravatro.deepfashion.fragment.MarketFragment;
import com.bravatro.deepfashion.fragment.OrderFragment;
import com.bravatro.deepfashion.fragment.ShowFragment;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Runway shows, from home's 秀场 shortcut: the tabs, the hot shows, the grid and its four filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class RunwayShowsTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void runwayShowsFromHomeFilteredBySeasonCityDesignerAndSort() {
        Shows.login("13800000001", "123456");
        Activity shows = Shows.openShowsFromHome();
        // Three pages for a user with both the market and the order fair.
        assertEquals(3, Shows.pager(shows).getAdapter().getCount());
        assertTrue(Shows.page(shows) instanceof ShowFragment);
        assertTrue(shows.findViewById(R.id.tv_show).isSelected());
        View page = Shows.page(shows).getView();
        assertEquals(Arrays.asList("Bloom Studio", "Maison Rouge", "Atelier Noir", "Little Steps", "Atelier Noir", "North Knit", "Maison Rouge"), designers(page));
        List<String> hot = new ArrayList<>();
        // The hot strip in rv_show lists five shows while the grid lists seven.
        for (HotShowBean b : ((ShowsTopAdapter) ((RecyclerView) page.findViewById(R.id.rv_show)).getAdapter()).getData()) hot.add(b.getDesignerName());
        assertEquals(Arrays.asList("Bloom Studio", "Maison Rouge", "Atelier Noir", "Little Steps", "Atelier Noir"), hot);

        ViewGroup content = (ViewGroup) shows.findViewById(android.R.id.content);
        Shows.tap(page, "最新上线");
        // Switching the sort from 最新上线 to 最受欢迎 leaves this seed data's order unchanged.
        Shows.tap(content.getChildAt(1), "最受欢迎");
        assertEquals(Arrays.asList("Bloom Studio", "Maison Rouge", "Atelier Noir", "Little Steps", "Atelier Noir", "North Knit", "Maison Rouge"), designers(page));
        Shows.tap(page, "地区");
        Shows.tap(content.getChildAt(1), "巴黎");
        // The 巴黎 filter keeps three of the seven shows.
        assertEquals(Arrays.asList("Maison Rouge", "Atelier Noir", "Maison Rouge"), designers(page));

        Shows.tap(page, "季节");
        // Taps the 2019全年 year group first, then the 2019 秋冬 season inside it.
        Shows.tap(content.getChildAt(1), "2019全年");
        Shows.tap(content.getChildAt(1), "2019 秋冬");
        assertEquals(Arrays.asList("Maison Rouge"), designers(page));

        // The city label now reads 巴黎; choosing 全部 clears the city filter so only the season and
        // designer filters apply.
        Shows.tap(page, "巴黎");
        Shows.tap(content.getChildAt(1), "全部");
        // Typing "noir" in lower case into et_search still offers "Atelier Noir" in the popup.
        Shows.tap(page, "设计师");
        ((android.widget.EditText) content.getChildAt(1).findViewById(R.id.et_search)).setText("noir");
        AppHarness.idle(300);
        Shows.tap(content.getChildAt(1), "Atelier Noir");
        assertEquals(Arrays.asList("Atelier Noir"), designers(page));
        // Grid rows read "city , season".
        assertTrue(Shows.texts(page).contains("伦敦 , 2019 秋冬"));
    }

    @Test
    public void theShowTabIsReachableWhateverTabsTheUserHas() {
        // Bo has the market but not the order fair: pages [Show, Market].
        Shows.login("13800000002", "654321");
        Activity shows = Shows.openShows();
        // Two pages for a user with the market but not the order fair, and tv_order is GONE.
        assertEquals(2, Shows.pager(shows).getAdapter().getCount());
        assertTrue(Shows.page(shows) instanceof ShowFragment);
        assertEquals(View.GONE, shows.findViewById(R.id.tv_order).getVisibility());
        shows.findViewById(R.id.tv_market).performClick();
        AppHarness.idle(300);
        assertTrue(Shows.page(shows) instanceof MarketFragment);
        assertTrue(shows.findViewById(R.id.tv_market).isSelected());
        shows.findViewById(R.id.tv_show).performClick();
        AppHarness.idle(300);
        assertTrue(Shows.page(shows) instanceof ShowFragment);
        assertTrue(shows.findViewById(R.id.tv_show).isSelected());

        // Anna has both: from the order fair back to the shows.
        Shows.login("13800000001", "123456");
        shows = Shows.openShows();
        shows.findViewById(R.id.tv_order).performClick();
        AppHarness.idle(300);
        assertTrue(Shows.page(shows) instanceof OrderFragment);
        shows.findViewById(R.id.tv_show).performClick();
        AppHarness.idle(300);
        assertTrue(Shows.page(shows) instanceof ShowFragment);

        // Logged out: the shows alone.
        com.bravatro.deepfashion.utils.UserPrefs.setToken("");
        // After the token is cleared the user counts as logged out and the pager holds the show
        // page alone.
        shows = Shows.openShows();
        assertEquals(1, Shows.pager(shows).getAdapter().getCount());
        assertTrue(Shows.page(shows) instanceof ShowFragment);
    }

    @Test
    public void filtersThatMatchNoShowLeaveTheEmptyState() {
        Activity shows = Shows.openShows();
        View page = Shows.page(shows).getView();
        ViewGroup content = (ViewGroup) shows.findViewById(android.R.id.content);
        Shows.tap(page, "地区");
        Shows.tap(content.getChildAt(1), "伦敦");
        assertEquals(Arrays.asList("Atelier Noir"), designers(page));
        Shows.tap(page, "季节");
        Shows.tap(content.getChildAt(1), "2020全年");
        // The 2020全年 entry is tapped again inside rv_right to pick it.
        Shows.tap(content.getChildAt(1).findViewById(R.id.rv_right), "2020全年");
        assertEquals(new ArrayList<String>(), designers(page));
        // No show matches 伦敦 in 2020, so the grid is empty and "暂无相关图片" is shown.
        assertTrue(Shows.texts(page).contains("暂无相关图片"));
    }

    /**
     * Idles first so the grid reflects the last filter, then lists each item's designer in adapter
     * order.
     */
    private static List<String> designers(View page) {
        AppHarness.idle(300);
        List<String> out = new ArrayList<>();
        for (ShowNewBean b : ((ShowAdapter) ((RecyclerView) page.findViewById(R.id.rv_picture)).getAdapter()).getData()) out.add(b.getDesigner());
        return out;
    }
}
