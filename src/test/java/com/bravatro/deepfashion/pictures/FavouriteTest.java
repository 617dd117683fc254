/*
 * Covers how a picture gets into an omnibus: one-tap favourites from the feed land in ANNA's
 * 默认精选集, and the picture detail's collect button updates the feed's own beans. The omnibus chooser
 * (PopFragmentActivity with fragmentId 2) adds a picture to a folder or takes it out. An editor
 * (fragmentId 3) changes a favourite's sign and remark. Each result is read back from
 * StandInServer's state through defaultFolder and postsIn.
 */
package com.bravatro.deepfashion.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.bean.PictureBean;
import com.bravatro.deepfashion.fragment.InsFragment;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.bravatro.deepfashion.ui.PopFragmentActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        Pictures.ownData();
        Pictures.login("13800000001", "123456");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Returns null while creator 1 has no 默认精选集; the first one-tap favourite creates it.
     */
    private static JsonObject defaultFolder() {
        for (JsonObject f : Pictures.where("folders", "creatorId", 1)) if (f.get("name").getAsString().equals("默认精选集")) return f;
        return null;
    }

    /**
     * Post ids come in the order of the server's favorites array.
     */
    private static List<Integer> postsIn(int folderId) {
        List<Integer> posts = new ArrayList<>();
        for (JsonObject f : Pictures.where("favorites", "folderId", folderId)) posts.add(f.get("postId").getAsInt());
        return posts;
    }

    @Test
    public void oneTapFavouritesGoIntoMyDefaultOmnibus() {
        FragmentActivity home = HomeFeedTest.home();
        RecyclerView feed = HomeFeedTest.list(home, InsFragment.class);
        Pictures.layout(feed);
        // Position 1 of the feed is picture 201, so the new favourite gets postId 201 and the
        // remark "Grey rib knit".
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_like).performClick();
        assertTrue(AppHarness.idleUntil(() -> Pictures.toast() != null && Pictures.toast().startsWith("精选成功 已添加到默认精选集")));
        int folderId = defaultFolder().get("id").getAsInt();
        JsonObject fav = Pictures.where("favorites", "folderId", folderId).get(0);
        assertEquals(201, fav.get("postId").getAsInt());
        assertEquals("Grey rib knit", fav.get("remark").getAsString());
        // The toast opens the omnibus.
        ShadowToast.getLatestToast().getView().performClick();
        Intent omnibus = AppHarness.nextStarted(home);
        assertEquals(OmnibusDetailActivity.class.getName(), omnibus.getComponent().getClassName());
        assertEquals("" + folderId, omnibus.getStringExtra("id"));

        // A show picture goes into the same omnibus; a picture already there is not added twice.
        Pictures.layout(feed);
        feed.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rl_like).performClick();
        AppHarness.idleUntil(() -> postsIn(folderId).size() == 2);
        assertEquals(Arrays.asList(201, 203), postsIn(folderId));
        AppHarness.idle(600);
        Pictures.layout(feed);
        // Tapping picture 201 a second time only shows "已在默认精选集中" and adds no favourite.
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_like).performClick();
        AppHarness.idleUntil(() -> "已在默认精选集中".equals(AppHarness.latestToast()));
        assertEquals("已在默认精选集中", AppHarness.latestToast());
        assertEquals(Arrays.asList(201, 203), postsIn(folderId));
    }

    @Test
    public void favouritingInTheDetailReachesTheGridsThatListThePicture() {
        FragmentActivity home = HomeFeedTest.home();
        RecyclerView feed = HomeFeedTest.list(home, InsFragment.class);
        PictureBean inFeed = null;
        // The feed's own PictureBean for picture 2 is kept, so the check below can show that the
        // detail changed this same object.
        for (Object p : ((BaseQuickAdapter) feed.getAdapter()).getData()) if (((PictureBean) p).getId() == 2) inFeed = (PictureBean) p;
        assertTrue(inFeed.getFavoriteList().isEmpty());

        PictureDetailsActivity detail = PictureDetailTest.open("2", 1, Arrays.asList("4", "2"), Arrays.asList(1, 1));
        TextView collect = PictureDetailTest.page(detail).getView().findViewById(R.id.tv_collect);
        // The button reads 精选 before the tap and 已精选 once the favourite is saved.
        assertEquals("精选", collect.getText().toString());
        PictureDetailTest.click(detail, R.id.tv_collect);
        AppHarness.idleUntil(() -> "已精选".equals(collect.getText().toString()));
        int folderId = defaultFolder().get("id").getAsInt();
        assertEquals(Arrays.asList(2), postsIn(folderId));
        assertEquals(1, inFeed.getFavoriteList().size());
        assertEquals(folderId, inFeed.getFavoriteList().get(0).getFolderId());
    }

    /** The omnibus chooser the detail opens for a picture already favourited. */
    private static ActivityController<PopFragmentActivity> chooser(PictureDetailsActivity detail) {
        // For a picture that is already favourited, tv_collect starts the chooser with fragmentId
        // 2 rather than adding at once. The chooser is built from that intent.
        PictureDetailTest.click(detail, R.id.tv_collect);
        Intent intent = AppHarness.nextStarted(detail);
        assertEquals(2, intent.getIntExtra("fragmentId", 0));
        ActivityController<PopFragmentActivity> pop = Robolectric.buildActivity(PopFragmentActivity.class, intent).setup();
        AppHarness.idleUntil(() -> Pictures.count(pop.get().findViewById(R.id.recyclerview)) > 0);
        return pop;
    }

    private static List<String> rows(PopFragmentActivity pop) {
        RecyclerView list = pop.findViewById(R.id.recyclerview);
        // The list is laid out so its rows are attached before their texts are read.
        Pictures.layout(list);
        List<String> texts = Pictures.texts(list);
        // Without the load-more row.
        return texts.subList(0, texts.size() - 1);
    }

    /**
     * Positions count adapter rows, not texts: 0 is the 最近使用 header, 1 Knits, 2 Spring reds.
     */
    private static void tapRow(PopFragmentActivity pop, int position) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) pop.findViewById(R.id.recyclerview)).getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    @Test
    public void theChooserAddsThePictureToTheOmnibusIPickAndTakesItOutOfOneThatHasIt() {
        // Picture 1 is opened as the index page opens it.
        ActivityController<PictureDetailsActivity> detail = Robolectric.buildActivity(PictureDetailsActivity.class,
                new Intent().putExtra("picId", "1").putExtra("platformId", 1).putExtra("sourcePage", "index")).setup();
        PictureDetailTest.loaded(detail.get());
        PopFragmentActivity pop = chooser(detail.get()).get();
        // Recent first, then all; Spring reds already holds the picture.
        assertEquals(Arrays.asList("最近使用", "Knits", "1张图片", "私密", "Spring reds", "2张图片", "已添加",
                "全部精选集", "Knits", "1张图片", "私密", "Spring reds", "2张图片", "已添加"), rows(pop));
        ((EditText) pop.findViewById(R.id.et_remark)).setText("For the knit board");
        tapRow(pop, 1);
        AppHarness.idleUntil(pop::isFinishing);
        assertTrue(Pictures.toast().startsWith("精选成功 已添加到Knits"));
        // Folder 2 is Knits; its existing favourite for post 3 comes first, so the new one is at
        // index 1.
        JsonObject added = Pictures.where("favorites", "folderId", 2).get(1);
        assertEquals(1, added.get("postId").getAsInt());
        assertEquals("For the knit board", added.get("remark").getAsString());

        // Back on the detail, which loads the picture's omnibus again; the chooser now marks both.
        detail.pause().resume();
        PictureDetailTest.loaded(detail.get());
        AppHarness.idle(300);
        PopFragmentActivity again = chooser(detail.get()).get();
        // Four 已添加 marks: both folders, in both the recent and all sections.
        assertEquals(4, Collections.frequency(rows(again), "已添加"));
        // Spring reds already has it: tapping takes it out.
        tapRow(again, 2);
        AppHarness.idleUntil(() -> Pictures.where("favorites", "id", 1).isEmpty());
        assertEquals(Arrays.asList(4), postsIn(1));
        assertTrue(AppHarness.idleUntil(() -> Collections.frequency(rows(again), "已添加") == 2));
        assertFalse(again.isFinishing());
    }

    @Test
    public void aPictureTheOmnibusHoldsAlreadyIsNotAddedAgain() {
        // A grid that does not know the picture is in Knits sends no favourites.
        Intent intent = new Intent().putExtra("fragmentId", 2).putExtra("id", 3).putExtra("picUrl", StandInServer.baseUrl() + "img/4f81bd.png")
                .putExtra("omnibusDes", "");
        PopFragmentActivity pop = Robolectric.buildActivity(PopFragmentActivity.class, intent).setup().get();
        AppHarness.idleUntil(() -> Pictures.count(pop.findViewById(R.id.recyclerview)) > 0);
        tapRow(pop, 1);
        AppHarness.idleUntil(() -> "已在Knits中".equals(AppHarness.latestToast()));
        assertFalse(pop.isFinishing());
        assertEquals(Arrays.asList(3), postsIn(2));
    }

    @Test
    public void editsTheRemarkAndSignOfAPictureInMyOmnibus() {
        // As the omnibus's own picture grid opens it.
        Intent intent = new Intent().putExtra("picId", "1").putExtra("platformId", 1)
                .putStringArrayListExtra("picList", new ArrayList<>(Arrays.asList("1", "4")))
                .putIntegerArrayListExtra("type", new ArrayList<>(Arrays.asList(1, 1)))
                .putExtra("omnibusName", "Spring reds").putExtra("useName", "Anna").putExtra("isSelf", true)
                .putExtra("userIdString", "1").putExtra("omnibusId", "1").putExtra("sourcePage", "album_detail");
        PictureDetailsActivity detail = PictureDetailTest.open(intent);
        View page = PictureDetailTest.page(detail).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_edit).getVisibility());
        // The comments inside the omnibus are its own: none yet.
        assertEquals("评论 0", ((TextView) page.findViewById(R.id.tv_remark_count)).getText().toString());
        PictureDetailTest.click(detail, R.id.tv_edit);
        Intent edit = AppHarness.nextStarted(detail);
        // tv_edit starts the editor as PopFragmentActivity with fragmentId 3.
        assertEquals(3, edit.getIntExtra("fragmentId", 0));
        PopFragmentActivity pop = Robolectric.buildActivity(PopFragmentActivity.class, edit).setup().get();
        assertTrue(AppHarness.texts(pop).containsAll(Arrays.asList("Spring reds", "Red coat", "喜欢")));

        // Choosing rl_sign_general in the sign dialog saves signType 2 at once, before any
        // confirm.
        pop.findViewById(R.id.tv_sign).performClick();
        Pictures.dialog().findViewById(R.id.rl_sign_general).performClick();
        AppHarness.idleUntil(() -> "一般".equals(((TextView) pop.findViewById(R.id.tv_sign)).getText().toString()));
        assertEquals(2, Pictures.where("favorites", "id", 1).get(0).get("signType").getAsInt());
        AppHarness.idle(300);
        ((EditText) pop.findViewById(R.id.et_remark)).setText("Red wool coat");
        // Confirm saves the edited remark and then finishes the editor.
        pop.findViewById(R.id.tv_confirm).performClick();
        AppHarness.idleUntil(pop::isFinishing);
        assertEquals("Red wool coat", Pictures.where("favorites", "id", 1).get(0).get("remark").getAsString());

        // In another user's omnibus there is nothing to edit.
        PictureDetailsActivity other = PictureDetailTest.open(new Intent(intent).putExtra("isSelf", false).putExtra("omnibusId", "3"));
        assertEquals(View.GONE, PictureDetailTest.page(other).getView().findViewById(R.id.tv_edit).getVisibility());
    }
}
