/*
 * Robolectric tests of the picture detail screen: paging across platforms, comments with mentions
 * and replies, signs, reports, saving, share posters and the omnibus list. setUp starts the
 * server, calls Pictures.ownData and logs one account in, so every test acts as that user. open()
 * builds the activity from an Intent shaped like the picture grids' and waits until the current
 * page shows its picture and comment count. page() resolves the ViewPager's current fragment,
 * which click() and content() act on. Tests check both the views and the server's stored records,
 * read through Pictures.where.
 */
package com.bravatro.deepfashion.pictures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.fragment.PictureDetailFragment;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.PictureDetailsActivity;
import com.google.gson.JsonObject;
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

@RunWith(RobolectricTestRunner.class)
public class PictureDetailTest {

    /**
     * The login runs before any activity is built, so each detail screen opens signed in; the
     * stored comments, signs and reports in these tests carry userId 1 for this account.
     */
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

    /** Opens the detail screen as the picture grids do. */
    static PictureDetailsActivity open(String picId, int platformId, List<String> picList, List<Integer> types) {
        // picList and type are wrapped in ArrayLists because the put…ArrayListExtra methods take
        // ArrayList; the two lists must line up by position, and sourcePage is always "index".
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PictureDetailsActivity.class);
        intent.putExtra("picId", picId);
        intent.putExtra("platformId", platformId);
        intent.putStringArrayListExtra("picList", new ArrayList<>(picList));
        intent.putIntegerArrayListExtra("type", new ArrayList<>(types));
        intent.putExtra("sourcePage", "index");
        return open(intent);
    }

    /**
     * Overload for intents built elsewhere; like the other, it waits through loaded() before
     * returning.
     */
    static PictureDetailsActivity open(Intent intent) {
        PictureDetailsActivity a = Robolectric.buildActivity(PictureDetailsActivity.class, intent).setup().get();
        loaded(a);
        return a;
    }

    /** Waits for the current page's picture and its comments. */
    static void loaded(PictureDetailsActivity a) {
        // Non-empty tv_content marks the picture as loaded and the "评论 " prefix on tv_remark_count
        // marks the comments; checking content alone would let a test read the comments before
        // they arrive.
        AppHarness.idleUntil(() -> content(a).length() > 0
                && ((TextView) page(a).getView().findViewById(R.id.tv_remark_count)).getText().toString().startsWith("评论 "));
    }

    /**
     * Resolves the fragment at the pager's current item; after setCurrentItem, callers run
     * loaded() before reading from it.
     */
    static PictureDetailFragment page(PictureDetailsActivity a) {
        ViewPager pager = a.findViewById(R.id.vp_picture);
        return (PictureDetailFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    static String content(PictureDetailsActivity a) {
        return ((TextView) page(a).getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * Clicks a view inside the current page, then idles 300 ms so any dialog it opens is showing
     * before Pictures.dialog() is read.
     */
    static void click(PictureDetailsActivity a, int id) {
        page(a).getView().findViewById(id).performClick();
        AppHarness.idle(300);
    }

    @Test
    public void pagesThroughPicturesOfEveryPlatformWithTheirTagsAndSource() {
        // A list of a blogger's, a show's, an ordering and a market picture, opened at the ordering one (item 1,
        // which the market picture's item id equals).
        PictureDetailsActivity a = open("1", 3, Arrays.asList("4", "203", "1", "1"), Arrays.asList(1, 2, 3, 4));
        // The pager opens at position 2, the entry "1" with type 3, not at position 3, which also
        // has id "1" but type 4, so the starting page is matched on id and type together.
        ViewPager pager = a.findViewById(R.id.vp_picture);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("连衣裙", content(a));
        // Every page change needs loaded() again before the new page's content is read.
        pager.setCurrentItem(3);
        loaded(a);
        assertEquals("外套", content(a));
        pager.setCurrentItem(1);
        loaded(a);
        List<String> show = Pictures.texts(page(a).getView());
        assertTrue(show.containsAll(Arrays.asList("Maison Rouge", "Maison Rouge 2019 春夏 Look 3", "评论 1", "Look 3 is the best", "Bo")));
        pager.setCurrentItem(0);
        loaded(a);
        List<String> blog = Pictures.texts(page(a).getView());
        assertTrue(blog.containsAll(Arrays.asList("runway.notes", "Look 12", "已精选")));
        // Tags come from the adapter's data rather than rendered text, so their exact order is
        // asserted.
        com.chad.library.adapter.base.BaseQuickAdapter tags = (com.chad.library.adapter.base.BaseQuickAdapter)
                ((RecyclerView) page(a).getView().findViewById(R.id.rv_tag)).getAdapter();
        List<String> tagTexts = new ArrayList<>();
        for (Object t : tags.getData()) tagTexts.add(((com.bravatro.deepfashion.bean.PictureTagBottomBean) t).getTag());
        assertEquals(Arrays.asList("秀场", "复古", "女装"), tagTexts);
        // A tag leads to the search for it.
        tags.getOnItemClickListener().onItemClick(tags, null, 1);
        // Invoking the item click listener directly at position 1 (复古) skips laying out the tag
        // row; the search activity receives the tag as its "text" extra.
        Intent search = AppHarness.nextStarted(a);
        assertEquals("复古", search.getStringExtra("text"));
    }

    @Test
    public void writesACommentThatMentionsAUserFoundByName() {
        PictureDetailsActivity a = open("1", 1, Arrays.asList("1", "2"), Arrays.asList(1, 1));
        assertTrue(Pictures.texts(page(a).getView()).containsAll(Arrays.asList("评论 2", "@Bo thanks", "Great colour")));
        click(a, R.id.tv_remark);
        EditText input = Pictures.dialog().findViewById(R.id.et_input_remark);
        // Text is set, the cursor moved to the end, then "@" appended, so the mention lands after
        // "Love it "; typing "@" is what starts the user search with type 2.
        input.setText("Love it ");
        input.setSelection(input.length());
        input.getText().append("@");
        Intent find = AppHarness.nextStarted(a);
        assertEquals(2, find.getIntExtra("type", 0));

        // The finder is built from the captured intent, searched for "bo" with the send action,
        // and its single result clicked so it sets a result intent.
        Activity finder = Robolectric.buildActivity(com.bravatro.deepfashion.ui.FindUserActivity.class, find).setup().get();
        EditText search = finder.findViewById(R.id.et_search);
        search.setText("bo");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        RecyclerView found = finder.findViewById(R.id.rv_search_result);
        AppHarness.idleUntil(() -> Pictures.count(found) == 1);
        Pictures.layout(found);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The result is passed back by hand with receiveResult, because the two activities are
        // built independently here; the chosen user's mention is then inserted at the cursor.
        shadowOf(a).receiveResult(find, Activity.RESULT_OK, shadowOf(finder).getResultIntent());
        AppHarness.idle(200);
        assertEquals("Love it @Bo ", input.getText().toString());

        Pictures.dialog().findViewById(R.id.tv_send).performClick();
        // Waits until post 1 has 3 stored comments: the 2 shown on opening plus the new one.
        AppHarness.idleUntil(() -> Pictures.where("comments", "postId", 1).size() == 3);
        JsonObject added = Pictures.where("comments", "content", "Love it @Bo ").get(0);
        assertEquals(1, added.get("userId").getAsInt());
        JsonObject at = added.getAsJsonArray("atMap").get(0).getAsJsonObject();
        // The mention span runs from 8 to 11: "Love it " is 8 characters, and the 3-character
        // mention ends at 11, excluding the trailing space.
        assertEquals(8, at.get("start").getAsInt());
        assertEquals(11, at.get("end").getAsInt());
        assertEquals(2, at.get("userId").getAsInt());
    }

    @Test
    public void anAtSignCommittedByAKeyboardAlsoOpensTheUserSearch() {
        PictureDetailsActivity a = open("1", 1, Arrays.asList("1", "2"), Arrays.asList(1, 1));
        click(a, R.id.tv_remark);
        // A keyboard commits its text as a spanned sequence rather than a String.
        ((EditText) Pictures.dialog().findViewById(R.id.et_input_remark)).getText().append(new SpannableString("@"));
        // A user search started with type 2 shows the input reacted to the spanned "@" just as to
        // a plain one.
        assertEquals(2, AppHarness.nextStarted(a).getIntExtra("type", 0));
    }

    @Test
    public void repliesToACommentAndDeletesOnlyItsOwnComment() {
        // A login lands on Home, which is all that has run before the picture opens.
        Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("isLogin", true)).setup();
        AppHarness.idle(300);
        // Picture 203 on platform 2 is opened alone; its first comment's reply button sets the
        // input hint to name that comment's author.
        PictureDetailsActivity a = open("203", 2, Arrays.asList("203"), Arrays.asList(2));
        RecyclerView remarks = page(a).getView().findViewById(R.id.rv_remark);
        Pictures.layout(remarks);
        remarks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reply).performClick();
        AppHarness.idle(300);
        EditText input = Pictures.dialog().findViewById(R.id.et_input_remark);
        assertEquals("回复 Bo", input.getHint().toString());
        input.setText("Agreed");
        Pictures.dialog().findViewById(R.id.tv_send).performClick();
        AppHarness.idleUntil(() -> Pictures.where("comments", "content", "Agreed").size() == 1);
        // replyId 3 links the stored reply to the comment it answered.
        assertEquals(3, Pictures.where("comments", "content", "Agreed").get(0).get("replyId").getAsInt());

        // The comment sheet lists both, the reply quoting Bo; Bo's comment offers report and reply, mine delete.
        com.bravatro.deepfashion.dialog.RemarkDialogFragment sheet = (com.bravatro.deepfashion.dialog.RemarkDialogFragment)
                page(a).getChildFragmentManager().findFragmentByTag("remark");
        AppHarness.idleUntil(() -> Pictures.texts(sheet.getView()).contains("评论 2"));
        // The sheet is found by its fragment tag "remark", and its list is taken as the second
        // child of the sheet's root view, so changing that layout changes this lookup.
        RecyclerView sheetList = (RecyclerView) ((android.view.ViewGroup) sheet.getView()).getChildAt(1);
        Pictures.layout(sheetList);
        List<String> rows = Pictures.texts(sheetList);
        // My reply first, quoting Bo's comment.
        assertEquals(Arrays.asList("Agreed", "Anna", "Look 3 is the best", "Bo"), rows.subList(0, 4));

        // Row 1 is another user's comment: its more menu hides delete and shows report.
        sheetList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_remark_more).performClick();
        assertEquals(View.GONE, Pictures.dialog().findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.VISIBLE, Pictures.dialog().findViewById(R.id.tv_report).getVisibility());
        Pictures.dialog().findViewById(R.id.tv_cancel).performClick();

        // Row 0 is this user's own reply: report is hidden and delete is used.
        sheetList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_remark_more).performClick();
        assertEquals(View.GONE, Pictures.dialog().findViewById(R.id.tv_report).getVisibility());
        Pictures.dialog().findViewById(R.id.tv_delete).performClick();
        // After the delete only the original comment remains on post 203.
        AppHarness.idleUntil(() -> "删除成功".equals(Pictures.toast()));
        assertTrue(Pictures.where("comments", "content", "Agreed").isEmpty());
        assertEquals(1, Pictures.where("comments", "postId", 203).size());
    }

    @Test
    public void signsAPictureAndListsTheSignsByKind() {
        PictureDetailsActivity a = open("3", 1, Arrays.asList("3"), Arrays.asList(1));
        TextView sign = page(a).getView().findViewById(R.id.tv_sign);
        assertEquals("标记", sign.getText().toString());
        // Choosing the good option stores a sign with signType 3 and changes the label to 已标记 with
        // a count of 1.
        click(a, R.id.tv_sign);
        Pictures.dialog().findViewById(R.id.rl_sign_good).performClick();
        AppHarness.idleUntil(() -> "已标记".equals(sign.getText().toString()));
        assertEquals("1标记", ((TextView) page(a).getView().findViewById(R.id.tv_sign_count)).getText().toString());
        JsonObject mark = Pictures.where("signs", "postId", 3).get(0);
        assertEquals(1, mark.get("userId").getAsInt());
        assertEquals(3, mark.get("signType").getAsInt());

        // Picture 1: Bo's and my marks, both good; the bad tab is empty.
        PictureDetailsActivity other = open("1", 1, Arrays.asList("1"), Arrays.asList(1));
        click(other, R.id.tv_sign_count);
        com.bravatro.deepfashion.dialog.SignDialogFragment list = (com.bravatro.deepfashion.dialog.SignDialogFragment)
                page(other).getChildFragmentManager().findFragmentByTag("sign");
        // The sign list dialog was found by its tag "sign"; two rows are awaited before its counts
        // are read.
        RecyclerView rows = list.getView().findViewById(R.id.rv_list);
        AppHarness.idleUntil(() -> Pictures.count(rows) == 2);
        Pictures.layout(rows);
        assertTrue(Pictures.texts(rows).containsAll(Arrays.asList("Bo", "Anna", "好看")));
        assertEquals("2标记", ((TextView) list.getView().findViewById(R.id.tv_title_count)).getText().toString());
        assertEquals("2", ((TextView) list.getView().findViewById(R.id.tv_sign_good)).getText().toString());
        // The list has shown its end (its second page, empty) before the filter is tapped.
        AppHarness.idle(300);
        list.getView().findViewById(R.id.tv_sign_bad).performClick();
        com.chad.library.adapter.base.BaseQuickAdapter signs = (com.chad.library.adapter.base.BaseQuickAdapter) rows.getAdapter();
        // The wait's result is asserted, so the bad filter must empty the list within the wait.
        assertTrue(AppHarness.idleUntil(() -> signs.getData().isEmpty()));
    }

    @Test
    public void reportsAPicture() {
        PictureDetailsActivity a = open("2", 1, Arrays.asList("1", "2"), Arrays.asList(1, 1));
        click(a, R.id.tv_report);
        assertEquals("该图片涉及", ((TextView) Pictures.dialog().findViewById(R.id.tv_content)).getText().toString());
        // tv_adv is the report reason stored as 垃圾广告 for post 2 under the logged-in user.
        Pictures.dialog().findViewById(R.id.tv_adv).performClick();
        AppHarness.idleUntil(() -> "成功举报图片，感谢你的支持".equals(Pictures.toast()));
        JsonObject report = Pictures.where("reports", "postId", 2).get(0);
        assertEquals("垃圾广告", report.get("content").getAsString());
        assertEquals(1, report.get("userId").getAsInt());
    }

    @Test
    public void savesThePictureFromItsLargeView() {
        PictureDetailsActivity a = open("5", 1, Arrays.asList("5"), Arrays.asList(1));
        click(a, R.id.iv_picture);
        // A long press on the enlarged picture in the dialog brings up the save option.
        Pictures.dialog().findViewById(R.id.pv_dialog).performLongClick();
        // An earlier test's request, failing once its stand-in stopped, may have left a toast.
        org.robolectric.shadows.ShadowToast.reset();
        // Waits for any toast mentioning 保存, then checks the exact success text.
        Pictures.dialog().findViewById(R.id.tv_save).performClick();
        AppHarness.idleUntil(() -> Pictures.toast() != null && Pictures.toast().contains("保存"));
        assertEquals("图片已保存到相册", Pictures.toast());
    }

    @Test
    public void makesASharePosterOfPicturesWithAndWithoutABlogger() {
        PictureDetailsActivity a = open("4", 1, Arrays.asList("4"), Arrays.asList(1));
        Intent poster = sharePoster(a);
        Activity share = Robolectric.buildActivity(com.bravatro.deepfashion.ui.SharePictureActivity.class, poster).setup().get();
        assertTrue(AppHarness.texts(share).containsAll(Arrays.asList("分享图片", "runway.notes")));
        // Saving asks for the storage; refused, nothing is saved.
        share.findViewById(R.id.tv_save).performClick();
        assertEquals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(share).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered by calling onRequestPermissionsResult directly with request code
        // 100, which gives the storage-permission toast; granting through the shadow application
        // then lets the second save through.
        share.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertEquals("请检查读写储存卡权限", AppHarness.latestToast());
        AppHarness.idle(100);
        shadowOf(share.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.findViewById(R.id.tv_save).performClick();
        AppHarness.idle(200);
        assertEquals("图片已保存到相册", Pictures.toast());

        // A market picture has no blogger: its poster shows the picture alone.
        PictureDetailsActivity market = open("2", 4, Arrays.asList("2"), Arrays.asList(4));
        Activity marketShare = Robolectric.buildActivity(com.bravatro.deepfashion.ui.SharePictureActivity.class, sharePoster(market)).setup().get();
        // With no blogger the head view stays visible but the name text is empty.
        assertEquals(View.VISIBLE, marketShare.findViewById(R.id.tv_s_head).getVisibility());
        assertEquals("", ((TextView) marketShare.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Share, then the share sheet's poster row. */
    private static Intent sharePoster(PictureDetailsActivity a) {
        // Shared by both poster cases: opens the share sheet, taps its poster row and checks that
        // the started activity is SharePictureActivity before returning its intent.
        click(a, R.id.tv_share);
        Pictures.dialog().findViewById(R.id.ll_create_picture).performClick();
        Intent poster = AppHarness.nextStarted(a);
        assertEquals(com.bravatro.deepfashion.ui.SharePictureActivity.class.getName(), poster.getComponent().getClassName());
        return poster;
    }

    @Test
    public void listsThePublicOmnibusThatHoldThePicture() {
        PictureDetailsActivity a = open("1", 1, Arrays.asList("1"), Arrays.asList(1));
        click(a, R.id.tv_added_omnibus);
        // The omnibus list activity is built from the intent this button started.
        Intent next = AppHarness.nextStarted(a);
        Activity list = Robolectric.buildActivity(com.bravatro.deepfashion.ui.PictureAddedOmnibusListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_omnibus);
        // Waits for at least two rows, then lays them out so their texts and holders can be read.
        AppHarness.idleUntil(() -> Pictures.count(rows) >= 2);
        Pictures.layout(rows);
        List<String> shown = Pictures.texts(rows);
        assertTrue(shown.containsAll(Arrays.asList("Spring reds", "by  Anna", "Runway picks", "by  Bo", "Bo's favourite looks")));
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 opens the omnibus whose id "3" is passed as the "id" extra.
        assertEquals("3", AppHarness.nextStarted(list).getStringExtra("id"));

        // Picture 3 is only in a private omnibus.
        PictureDetailsActivity knit = open("3", 1, Arrays.asList("3"), Arrays.asList(1));
        click(knit, R.id.tv_added_omnibus);
        Activity none = Robolectric.buildActivity(com.bravatro.deepfashion.ui.PictureAddedOmnibusListActivity.class, AppHarness.nextStarted(knit)).setup().get();
        // A fixed 500 ms idle instead of a row wait, since an empty list gives no row to wait for.
        AppHarness.idle(500);
        assertEquals(0, Pictures.count(none.findViewById(R.id.rv_omnibus)));
    }
}
