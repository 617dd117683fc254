/*
 * Checks the brand market tab of the shows screen and MarketBrandPicListActivity against the
 * server's seed data. The first test reads the MarketAdapter's items as "brand category" strings.
 * It opens the third collection, checks that the brand page selects that category's tag and lists
 * its pictures, then switches to the 全部 tag. The second test checks that a new user gets the
 * sv_share view in place of the list, and that an unknown brand name brings a "品牌不存在" toast and an
 * empty list.
 */
package com.bravatro.deepfashion.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.adapter.MarketAdapter;
import com.bravatro.deepfashion.adapter.MarketDetailAdapter;
import com.bravatro.deepfashion.bean.MarketBean;
import com.bravatro.deepfashion.fragment.MarketFragment;
import com.bravatro.deepfashion.ui.MarketBrandPicListActivity;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** The brand market's collections, and one brand's category list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MarketTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void aMarketCollectionOpensItsBrandAtItsCategory() {
        Shows.login("13800000001", "123456");
        Activity shows = Shows.openShows();
        shows.findViewById(R.id.tv_market).performClick();
        AppHarness.idle(300);
        assertTrue(Shows.page(shows) instanceof MarketFragment);
        RecyclerView list = Shows.all(Shows.page(shows).getView(), RecyclerView.class).get(0);
        List<String> collections = new ArrayList<>();
        // Reads the adapter's data, not its views, so collections outside the visible rows are
        // counted too.
        for (MarketBean b : ((MarketAdapter) list.getAdapter()).getData()) collections.add(b.getBrand() + " " + b.getCategory());
        assertEquals(Arrays.asList("Bloom Studio 连衣裙", "Maison Rouge 围巾", "Maison Rouge 连衣裙", "Maison Rouge 外套", "Atelier Noir 衬衫",
                "North Knit 毛衣", "North Knit 帽子", "Little Steps 雨衣"), collections);

        // Position 2 is "Maison Rouge 连衣裙", so the brand page should open on Maison Rouge with 连衣裙
        // selected.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity brand = Shows.start(shows, MarketBrandPicListActivity.class);
        assertTrue(AppHarness.texts(brand).contains("Maison Rouge"));
        RecyclerView tags = (RecyclerView) brand.findViewById(R.id.rv_tag);
        assertEquals(Arrays.asList("全部", "围巾", "外套", "连衣裙"), Shows.texts(tags));
        // The 连衣裙 tag, found by its text, is the selected one, and the list holds only picture
        // 602.
        assertTrue(((TextView) Shows.find(tags, "连衣裙")).isSelected());
        assertEquals(Arrays.asList(602), ids(brand));

        Shows.tap(tags, "全部");
        // The 全部 tag lists all of the brand's pictures in the order 603, 602, 601, 1.
        assertEquals(Arrays.asList(603, 602, 601, 1), ids(brand));
    }

    @Test
    public void aLockedMarketAndAnUnknownBrand() {
        // A freshly registered user: the market shows sv_share and hides mPullToRefresh.
        Shows.newUser("13900000009");
        Activity shows = Shows.openShows();
        shows.findViewById(R.id.tv_market).performClick();
        AppHarness.idle(300);
        View page = Shows.page(shows).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.sv_share).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mPullToRefresh).getVisibility());

        Shows.login("13800000001", "123456");
        // Market 1 with brand "Nobody", a name the seed data does not contain.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarketBrandPicListActivity.class)
                .putExtra("market_id", "1").putExtra("brandName", "Nobody").putExtra("categoryName", "外套");
        Activity brand = Robolectric.buildActivity(MarketBrandPicListActivity.class, intent).setup().get();
        AppHarness.idle(600);
        assertTrue(ShadowToast.showedToast("品牌不存在"));
        assertEquals(new ArrayList<Integer>(), ids(brand));
    }

    /**
     * Idles first so data loaded by the preceding tap or start is in the adapter. It then reads
     * the ids from the first RecyclerView inside mPullToRefresh.
     */
    private static List<Integer> ids(Activity brand) {
        AppHarness.idle(300);
        List<Integer> out = new ArrayList<>();
        RecyclerView list = Shows.all(brand.findViewById(R.id.mPullToRefresh), RecyclerView.class).get(0);
        for (MarketBean b : ((MarketDetailAdapter) list.getAdapter()).getData()) out.add(b.getId());
        return out;
    }
}
