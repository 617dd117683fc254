/*
 * Covers the picture tab's tag groups and the screen that lists a tag's pictures in newest and hot
 * orders with paging. It also covers the combination filter, whose offered tags and count shrink
 * with each choice, and the new-tag screen. Screens that other screens would start are built by
 * hand from the intent the tap produced. Results posted on the default EventBus are collected
 * through Posted. Every test starts the server, runs Pictures.ownData() and logs in as the first
 * phone.
 */
package com.bravatro.deepfashion.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.NewTagEventBean;
import com.bravatro.deepfashion.bean.PictureTagBottomBean;
import com.bravatro.deepfashion.fragment.FindPictureFragment;
import com.bravatro.deepfashion.fragment.PictureFragment;
import com.bravatro.deepfashion.ui.CScreenTagActivity;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.NewTagActivity;
import com.bravatro.deepfashion.ui.PictureScreenResultActivity;
import com.bravatro.deepfashion.utils.TagFilterState;
import com.bravatro.widget.FindPicturePullToRefresh;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
public class CategoryTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        // Runs after the server starts and before the login.
        Pictures.ownData();
        Pictures.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Home → the picture tab, with its tags loaded. */
    private static FindPicturePullToRefresh pictureTab(FragmentActivity home) {
        // The tab's tag lists load after the click; the wait below lets both of them fill.
        home.findViewById(R.id.nb_picture).performClick();
        FindPicturePullToRefresh tab = HomeFeedTest.fragment(home, PictureFragment.class, -1).getView().findViewById(R.id.ptr_find_picture);
        // Both the group list and the horizontal tag list must have items before a test taps a
        // position in them.
        AppHarness.idleUntil(() -> Pictures.count(tab.getRvSort()) > 0 && Pictures.count(tab.getRvhTag()) > 0);
        return tab;
    }

    /**
     * Calls the adapter's click listener with a null view, so the listener must not use the view.
     * Robolectric only records the start, so this returns the intent for the test to build the
     * screen from.
     */
    private static Intent tap(FragmentActivity home, RecyclerView tags, int position) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) tags.getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
        Intent next = AppHarness.nextStarted(home);
        assertEquals(PictureScreenResultActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static RecyclerView results(PictureScreenResultActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Ends on either case: some pictures arrived, or the adapter set its empty view for a tag
        // with no pictures.
        AppHarness.idleUntil(() -> Pictures.count(list) > 0 || ((BaseQuickAdapter) list.getAdapter()).getEmptyView() != null);
        return list;
    }

    @Test
    public void browsesTheFashionOfATagInThreeOrders() {
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FindPicturePullToRefresh tab = pictureTab(home);
        List<String> groups = new ArrayList<>();
        // The list holds group headers and tags in adapter order, and tap positions index into it:
        // 5 is 印花, 9 is 毛衣, 11 is 场景. 针织 appears twice at the end.
        for (Object t : ((BaseQuickAdapter) tab.getRvSort().getAdapter()).getData()) groups.add(((PictureTagBottomBean) t).getTag());
        assertEquals(Arrays.asList("风格", "复古", "简约", "运动", "日系", "印花", "品类", "外套", "连衣裙", "毛衣", "围巾",
                "场景", "街拍", "秀场", "订货会", "电商", "针织", "针织"), groups);

        // A small tag: 毛衣, newest first, then the most liked.
        Intent knit = tap(home, tab.getRvSort(), 9);
        assertEquals("毛衣", knit.getStringExtra("selectedSecondTag"));
        PictureScreenResultActivity screen = Robolectric.buildActivity(PictureScreenResultActivity.class, knit).setup().get();
        RecyclerView list = results(screen);
        // Newest first gives 201, 204, 208, and tv_count shows "3". The switch to hot then puts
        // 204 in front.
        assertEquals(Arrays.asList(201, 204, 208), HomeFeedTest.ids(list));
        assertEquals("3", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());
        // rb_hot is found through the list, so it sits inside a view that the list holds.
        list.findViewById(R.id.rb_hot).performClick();
        AppHarness.idleUntil(() -> HomeFeedTest.ids(list).get(0) == 204);
        assertEquals(Arrays.asList(204, 201, 208), HomeFeedTest.ids(list));

        // A big tag: every picture of 场景's tags.
        screen.finish();
        // Tapping the group header 场景 lists the pictures of all its tags, ten of them.
        PictureScreenResultActivity scene = Robolectric.buildActivity(PictureScreenResultActivity.class, tap(home, tab.getRvSort(), 11)).setup().get();
        assertEquals(Arrays.asList(4, 2, 1, 203, 204, 208, 207, 206, 205, 202), HomeFeedTest.ids(results(scene)));
        // The editor's 场景 · 全部 above is the same list.
        scene.finish();
        // Position 2 of the horizontal list opens the same ten pictures, and the count reads "10".
        PictureScreenResultActivity all = Robolectric.buildActivity(PictureScreenResultActivity.class, tap(home, tab.getRvhTag(), 2)).setup().get();
        assertEquals("10", ((TextView) results(all).findViewById(R.id.tv_count)).getText().toString());

        // A tag nothing carries yet.
        all.finish();
        // No picture carries 印花, so the adapter shows the "暂无相关图片" empty view.
        PictureScreenResultActivity none = Robolectric.buildActivity(PictureScreenResultActivity.class, tap(home, tab.getRvSort(), 5)).setup().get();
        RecyclerView empty = results(none);
        assertEquals("暂无相关图片", ((TextView) ((BaseQuickAdapter) empty.getAdapter()).getEmptyView()).getText().toString());
    }

    @Test
    public void aNewSortStartsAgainFromTheFirstPage() {
        // 26 more knits: 29 in all, a page of 24 and one of 5.
        JsonArray pictures = StandInServer.state().getAsJsonArray("pictures");
        for (int i = 0; i < 26; i++) {
            // This copies the seed picture at index 5 as a 毛衣 picture; the test's count of 29
            // depends on that. Copy i gets id 500+i, likeNum i and a postTime that grows with i,
            // so id 525 has the most likes (25).
            JsonObject p = pictures.get(5).getAsJsonObject().deepCopy();
            p.addProperty("id", 500 + i);
            p.addProperty("likeNum", i);
            p.addProperty("postTime", "2018-01-" + (10 + i) + " 10:00:00");
            pictures.add(p);
        }
        Intent intent = new Intent().putExtra("selectedSecondTag", "毛衣");
        PictureScreenResultActivity screen = Robolectric.buildActivity(PictureScreenResultActivity.class, intent).setup().get();
        RecyclerView list = results(screen);
        // The first page stops at 24. The remaining 5 arrive after Pictures.layout(list), making
        // 29.
        assertEquals(24, Pictures.count(list));
        Pictures.layout(list);
        assertTrue(AppHarness.idleUntil(() -> Pictures.count(list) == 29));
        // A new sort starts again from page one: 24 items, led by the copies with 25, 24 and 23
        // likes.
        list.findViewById(R.id.rb_hot).performClick();
        AppHarness.idleUntil(() -> HomeFeedTest.ids(list).get(0) == 525);
        assertEquals(24, Pictures.count(list));
        assertEquals(Arrays.asList(525, 524, 523), HomeFeedTest.ids(list).subList(0, 3));
    }

    /** What the screens post. */
    public static class Posted {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void on(TagFilterState state) {
            events.add(state);
        }

        @Subscribe
        public void on(NewTagEventBean bean) {
            events.add(bean);
        }
    }

    /**
     * Lays the list out first, because only attached children are read. Rows without a
     * cb_tag_check, such as headers, are skipped.
     */
    private static List<String> checked(RecyclerView tags) {
        Pictures.layout(tags);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            CheckBox box = tags.getChildAt(i).findViewById(R.id.cb_tag_check);
            if (box != null && box.isChecked()) out.add(box.getText().toString());
        }
        return out;
    }

    @Test
    public void theCombinationFilterOffersWhatCombinesWithMyChoiceAndCountsIt() {
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        // Started without a selection (no extras at all).
        CScreenTagActivity screen = Robolectric.buildActivity(CScreenTagActivity.class).setup().get();
        RecyclerView tags = screen.findViewById(R.id.rv_tag);
        TextView count = screen.findViewById(R.id.tv_tag_count);
        // The count text starts with 共 only once the tags and their total have loaded.
        AppHarness.idleUntil(() -> count.getText().toString().startsWith("共"));
        assertEquals("共 13 枚", count.getText().toString());
        Pictures.layout(tags);
        List<String> all = Pictures.texts(tags);
        assertTrue(all.containsAll(Arrays.asList("品类", "外套", "连衣裙", "毛衣", "纹理", "格纹", "面料", "牛仔", "品牌", "North Knit", "颜色", "灰色")));

        // 毛衣: only what 毛衣 pictures also carry stays.
        tags.getChildAt(all.indexOf("毛衣")).performClick();
        // Choosing 毛衣 drops the tags that no 毛衣 picture carries, such as 外套, while the group
        // headers stay.
        AppHarness.idleUntil(() -> "共 3 枚".equals(count.getText().toString()) && !Pictures.shown(tags).contains("外套"));
        assertEquals(Arrays.asList("品类", "毛衣", "纹理", "条纹", "面料", "针织", "品牌", "North Knit", "颜色", "蓝色", "灰色"), Pictures.texts(tags));
        assertEquals(Arrays.asList("毛衣"), checked(tags));
        // Adding 蓝色 narrows the count to 2 and drops 灰色.
        tags.getChildAt(Pictures.texts(tags).indexOf("蓝色")).performClick();
        AppHarness.idleUntil(() -> "共 2 枚".equals(count.getText().toString()) && !Pictures.shown(tags).contains("灰色"));

        // Saving finishes the screen and posts exactly one TagFilterState.
        screen.findViewById(R.id.tv_save).performClick();
        AppHarness.idle(200);
        assertTrue(screen.isFinishing());
        assertEquals(1, posted.events.size());
        assertTrue(posted.events.get(0) instanceof TagFilterState);

        // Opened again with that choice.
        Intent again = new Intent().putExtra("categoryId", "303").putExtra("categoryName", "毛衣");
        CScreenTagActivity second = Robolectric.buildActivity(CScreenTagActivity.class, again).setup().get();
        TextView secondCount = second.findViewById(R.id.tv_tag_count);
        AppHarness.idleUntil(() -> "共 3 枚".equals(secondCount.getText().toString()) && Pictures.shown(second.findViewById(R.id.rv_tag)).contains("毛衣")
                && !Pictures.shown(second.findViewById(R.id.rv_tag)).contains("外套"));
        assertEquals(Arrays.asList("毛衣"), checked(second.findViewById(R.id.rv_tag)));
    }

    @Test
    public void theNewTagScreenPostsTheClothingAndRegionChosen() {
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        // The clothingType extra preselects 女装, and the other group starts on its 全部.
        NewTagActivity screen = Robolectric.buildActivity(NewTagActivity.class, new Intent().putExtra("clothingType", "女装")).setup().get();
        RecyclerView tags = screen.findViewById(R.id.rv_tag);
        assertEquals(Arrays.asList("女装", "全部"), checked(tags));
        // Child 7 (欧美) replaces 全部 in its group, so each group keeps one choice.
        tags.getChildAt(7).findViewById(R.id.cb_tag_check).performClick();
        assertEquals(Arrays.asList("女装", "欧美"), checked(tags));
        // Reset puts both groups back on 全部.
        screen.findViewById(R.id.tv_reset).performClick();
        AppHarness.idle(100);
        assertEquals(Arrays.asList("全部", "全部"), checked(tags));
        tags.getChildAt(3).findViewById(R.id.cb_tag_check).performClick();
        // Confirming finishes the screen and posts exactly one NewTagEventBean.
        screen.findViewById(R.id.tv_sure).performClick();
        AppHarness.idle(200);
        assertTrue(screen.isFinishing());
        assertEquals(1, posted.events.size());
        assertTrue(posted.events.get(0) instanceof NewTagEventBean);
    }
}
