/*
 * Checks the runway show page (ShowDesignActivity), its batch page, the brand detail page and the
 * designer list against the server's seed data. The first test opens a show from the grid and
 * checks its header texts and that the open raised viewCount. It inspects the intent a picture tap
 * starts, enables the batch buttons by checking one box, then follows the brand link and lists the
 * brand's shows. The second test goes through the designer list to one designer's show. The third
 * adds a show without pictures to StandInServer.state() at run time, opens a show id that does not
 * exist, and opens a brand page with id "0"; openShow builds the show page directly for these.
 */
package com.bravatro.deepfashion.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.adapter.ShowListAdapter;
import com.bravatro.deepfashion.bean.ShowListBean;
import com.bravatro.deepfashion.ui.BrandDetailActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.ShowBatchActivity;
import com.bravatro.deepfashion.ui.ShowDesignActivity;
import com.bravatro.deepfashion.ui.ShowDesignerActivity;
import com.google.gson.JsonObject;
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

/** One show (its pictures, batch, designer), the designer list, and a brand's shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class OneShowTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void oneShowItsPicturesBatchAndBrand() {
        Shows.login("13800000001", "123456");
        Activity shows = Shows.openShows();
        // Finds the row whose text is "巴黎 , 2019 秋冬" and clicks its rv_show_new view.
        Shows.tapInRow(Shows.page(shows).getView().findViewById(R.id.rv_picture), "巴黎 , 2019 秋冬", R.id.rv_show_new);
        Activity show = Shows.start(shows, ShowDesignActivity.class);
        // Shows.brandPage(1) is the brandId extra expected for brand 1.
        assertEquals(Shows.brandPage(1), show.getIntent().getStringExtra("brandId"));
        List<String> texts = AppHarness.texts(show);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("2019 秋冬", "Maison Rouge", "2019-03-01 · 巴黎", "全部图片 4")));
        // Index 2 of the shows array is show 601; its viewCount reads 41 after this single open.
        assertEquals(41, StandInServer.state().getAsJsonArray("shows").get(2).getAsJsonObject().get("viewCount").getAsInt()); // show 601, opened once

        RecyclerView grid = (RecyclerView) show.findViewById(R.id.rv_bottom);
        // Child 2 opens picture 602, the second of the four in picList; the grid holds one item
        // beyond its pictures, as the empty-show check below also relies on.
        grid.getChildAt(2).findViewById(R.id.rv_show_new).performClick();
        Intent detail = AppHarness.nextStarted(show);
        assertEquals(PictureDetailsActivity.class.getName(), detail.getComponent().getClassName());
        // Pictures opened from a show carry platformId 2; OrderFairTest's pictures carry 3.
        assertEquals(2, detail.getIntExtra("platformId", 0));
        assertEquals("602", detail.getStringExtra("picId"));
        assertEquals(Arrays.asList("601", "602", "603", "604"), detail.getStringArrayListExtra("picList"));

        Shows.tap(show.getWindow().getDecorView(), "批量");
        Activity batch = Shows.start(show, ShowBatchActivity.class);
        assertTrue(AppHarness.texts(batch).contains("Maison Rouge"));
        // tv_add stays disabled until at least one box is checked.
        assertFalse(batch.findViewById(R.id.tv_add).isEnabled());
        List<CheckBox> boxes = Shows.all(batch.findViewById(R.id.rv_show), CheckBox.class);
        assertEquals(4, boxes.size());
        // Checking a single box enables both tv_add and tv_down.
        boxes.get(1).performClick();
        assertTrue(batch.findViewById(R.id.tv_add).isEnabled());
        assertTrue(batch.findViewById(R.id.tv_down).isEnabled());

        // Taps the brand name on the show page, which is still open under the batch page.
        Shows.tap(show.getWindow().getDecorView(), "Maison Rouge");
        Activity brand = Shows.start(show, BrandDetailActivity.class);
        assertEquals(Shows.brandPage(1), brand.getIntent().getStringExtra("id"));
        assertTrue(AppHarness.texts(brand).contains("Maison Rouge"));
        List<String> seasons = new ArrayList<>();
        RecyclerView list = (RecyclerView) brand.findViewById(R.id.rv_show);
        // Built as "city , season" to match the row text used by tapInRow below.
        for (ShowListBean b : ((ShowListAdapter) list.getAdapter()).getData()) seasons.add(b.getCity() + " , " + b.getSeason());
        assertEquals(Arrays.asList("巴黎 , 2019 秋冬", "巴黎 , 2019 春夏"), seasons);
        Shows.tapInRow(list, "巴黎 , 2019 春夏", R.id.rv_show_new);
        Intent next = AppHarness.nextStarted(brand);
        // The 2019 春夏 show has id 1 and keeps brand 1's brandPage value.
        assertEquals(1, next.getIntExtra("showId", 0));
        assertEquals(Shows.brandPage(1), next.getStringExtra("brandId"));
    }

    @Test
    public void theDesignerListOpensADesignersLatestShow() {
        Activity shows = Shows.openShows();
        Shows.tap(Shows.page(shows).getView(), "品牌秀场");
        Activity designers = Shows.start(shows, ShowDesignerActivity.class);
        // Index letters appear alongside the designer names.
        assertTrue(AppHarness.texts(designers).containsAll(Arrays.asList("A", "Atelier Noir", "B", "Bloom Studio", "M", "Maison Rouge")));
        Shows.tap(designers.findViewById(R.id.mRecyclerView), "Atelier Noir");
        Activity show = Shows.start(designers, ShowDesignActivity.class);
        // Atelier Noir opens show 602 with brand 4's brandPage value.
        assertEquals(602, show.getIntent().getIntExtra("showId", 0));
        assertEquals(Shows.brandPage(4), show.getIntent().getStringExtra("brandId"));
        assertTrue(AppHarness.texts(show).containsAll(Arrays.asList("Atelier Noir", "2019-02-18 · 伦敦", "全部图片 2")));
    }

    @Test
    public void aShowWithoutPicturesAMissingShowAndABrandNotYetKnown() {
        // A show of its own with no pictures, copied from seed.json's show 2 (other areas' seeds may add pictures to show 2).
        JsonObject bare = StandInServer.state().getAsJsonArray("shows").get(1).getAsJsonObject().deepCopy();
        // deepCopy leaves the seed's show 2 untouched, and the new id 699 makes a separate show.
        bare.addProperty("id", 699);
        StandInServer.state().getAsJsonArray("shows").add(bare);
        Activity empty = openShow(699);
        assertTrue(AppHarness.texts(empty).contains("North Knit"));
        // The adapter holds one item beyond the pictures, so subtracting 1 leaves zero pictures.
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rv_bottom)).getAdapter().getItemCount() - 1);
        // With no pictures the "全部图片" count label is left out altogether.
        assertFalse(AppHarness.texts(empty).toString().contains("全部图片"));

        // Show 99 is not in the data; the page shows the rhServerError string as a toast.
        openShow(99);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.rhServerError), AppHarness.latestToast());

        // The designer tapped before the show's detail came: the brand's id is still 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailActivity.class).putExtra("id", "0");
        Robolectric.buildActivity(BrandDetailActivity.class, intent).setup();
        // Polls until the "品牌不存在" toast has been shown, not a fixed idle.
        assertTrue(AppHarness.idleUntil(() -> ShadowToast.showedToast("品牌不存在")));
    }

    /**
     * Passes brandPage(2) and sourcePage "runway_index" whatever the showId, and idles 600 so the
     * show's data has arrived before the caller reads it.
     */
    private static Activity openShow(int showId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowDesignActivity.class).putExtra("showId", showId)
                .putExtra("brandId", Shows.brandPage(2)).putExtra("sourcePage", "runway_index");
        Activity show = Robolectric.buildActivity(ShowDesignActivity.class, intent).setup().get();
        AppHarness.idle(600);
        return show;
    }
}
