package com.bravatro.deepfashion.omnibus;

import static com.bravatro.deepfashion.omnibus.OmnibusSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.fragment.mine.CreateOmnibusFragment;
import com.bravatro.deepfashion.ui.OmnibusBatchActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.widget.PullToRefresh;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.StandInServer;

/** Bulk actions on an omnibus's pictures (选择 → OmnibusBatchActivity). */
@RunWith(RobolectricTestRunner.class)
public class BatchOmnibusTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        // Every test acts as Anna, so the folders' owner decides which actions show.
        login(ANNA);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private OmnibusBatchActivity openBatch(String id) {
        OmnibusDetailActivity detail = openDetail(id);
        click(detail, R.id.tv_select);
        return (OmnibusBatchActivity) follow(detail);
    }

    /** Taps the n-th picture (after the 全选 header). */
    private void tapPicture(OmnibusBatchActivity batch, int n) {
        // Adapter position 0 is the 全选 header, so picture n sits at n + 1; picture 0, for example,
        // is at position 1.
        RecyclerView list = ((PullToRefresh) batch.findViewById(R.id.rv_omnibus)).getRecyclerView();
        // Scrolling and idling first is needed because findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        list.scrollToPosition(n + 1);
        AppHarness.idle(100);
        list.findViewHolderForAdapterPosition(n + 1).itemView.performClick();
        AppHarness.idle(100);
    }

    /** Waits for the picker's omnibus list and taps the one with this name. */
    private void pick(String name) {
        // The latest dialog is the picker that the action button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerview);
        assertTrue(AppHarness.idleUntil(() -> names(dialog.getWindow().getDecorView(), R.id.recyclerview).contains(name)));
        // The index of the name in the dialog's list is used directly as the adapter position.
        int position = names(dialog.getWindow().getDecorView(), R.id.recyclerview).indexOf(name);
        // Waits until that row is laid out so its holder exists before the click.
        assertTrue(AppHarness.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A fixed idle, because the caller waits on the toast or dialog state that follows.
        AppHarness.idle(300);
    }

    @Test
    public void moveAllPicturesIntoAnotherOmnibus() {
        OmnibusBatchActivity batch = openBatch("11");
        assertEquals(View.GONE, batch.findViewById(R.id.ll_add).getVisibility());
        // Move stays disabled until a picture is checked; rl_all_select checks all of them.
        assertTrue(!batch.findViewById(R.id.ll_move).isEnabled());
        click(batch, R.id.rl_all_select);
        assertTrue(batch.findViewById(R.id.ll_move).isEnabled());
        click(batch, R.id.ll_move);
        // The omnibus itself is no target: tapping it does nothing.
        pick("Red edit");
        // Picking the source omnibus leaves the picker open and moves nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pick("Knit notes");
        assertTrue(AppHarness.idleUntil(() -> "移动成功".equals(AppHarness.latestToast())));
        assertTrue(batch.isFinishing());
        assertTrue(postIds(11).isEmpty());
        // Posts 4 and 1 land after folder 12's own post 3, in the order the batch screen listed
        // them, the same 4-then-1 order moveIntoANewOmnibus expects.
        assertEquals(Arrays.asList(3, 4, 1), postIds(12));
    }

    @Test
    public void copyOnePictureThenRemoveItFromTheOmnibus() {
        OmnibusBatchActivity batch = openBatch("11");
        tapPicture(batch, 0);
        click(batch, R.id.ll_copy);
        pick("Knit notes");
        assertTrue(AppHarness.idleUntil(() -> "复制成功".equals(AppHarness.latestToast())));
        // A copy leaves folder 11 as it was, [1, 4], and adds post 4, picture 0, to folder 12.
        assertEquals(Arrays.asList(1, 4), postIds(11));
        assertEquals(Arrays.asList(3, 4), postIds(12));

        OmnibusBatchActivity again = openBatch("11");
        // On the reopened screen, picture 1 at adapter position 2 is post 1, so removing it leaves
        // [4].
        tapPicture(again, 1);
        click(again, R.id.ll_detele);
        // Deletion goes through a confirm dialog; only tv_confirm sends it.
        clickInDialog(R.id.tv_confirm);
        // Finishing is the signal that the delete is done, since the wait has no toast to match.
        assertTrue(AppHarness.idleUntil(again::isFinishing));
        assertEquals(Arrays.asList(4), postIds(11));
    }

    @Test
    public void addAnotherUsersPicturesToMineAndToANewOmnibus() {
        OmnibusBatchActivity batch = openBatch("13");
        assertEquals(View.GONE, batch.findViewById(R.id.ll_move).getVisibility());
        tapPicture(batch, 0);
        // Pictures 0 and 2 sit at adapter positions 1 and 3.
        tapPicture(batch, 2);
        click(batch, R.id.ll_add);
        pick("Red edit");
        assertTrue(AppHarness.idleUntil(() -> "添加成功".equals(AppHarness.latestToast())));
        assertEquals(Arrays.asList(1, 4, 5), postIds(11));
        // Adding copies rather than moves: posts 4 and 5 join folder 11, and folder 13 keeps its
        // three pictures.
        assertEquals(3, postIds(13).size());

        OmnibusBatchActivity again = openBatch("13");
        tapPicture(again, 1);
        click(again, R.id.ll_add);
        // The picker's create button replaces picking with a create screen that follows the batch
        // screen.
        clickInDialog(R.id.tv_create_omnibus);
        Activity create = follow(again);
        ((EditText) create.findViewById(R.id.tv_omnibus_name)).setText("From Bo");
        click(create, R.id.tv_right);
        assertTrue(AppHarness.idleUntil(() -> "批量添加成功".equals(AppHarness.latestToast())));
        // The new omnibus is looked up by name in the server state, and it holds only post 2,
        // picture 1 of folder 13.
        assertEquals(Arrays.asList(2), postIds(folderNamed("From Bo").get("id").getAsInt()));
    }

    /** The picker's 新建 for a move opens CreateOmnibusFragment, which creates the omnibus and moves the pictures there. */
    @Test
    public void moveIntoANewOmnibus() {
        OmnibusBatchActivity batch = openBatch("11");
        click(batch, R.id.rl_all_select);
        click(batch, R.id.ll_move);
        clickInDialog(R.id.tv_create_omnibus);
        OmnibusPopActivity create = (OmnibusPopActivity) follow(batch);
        // The create screen hosts CreateOmnibusFragment as its first fragment.
        assertTrue(create.getSupportFragmentManager().getFragments().get(0) instanceof CreateOmnibusFragment);
        // A name already used leaves the pictures where they are.
        ((EditText) create.findViewById(R.id.tv_omnibus_name)).setText("Knit notes");
        click(create, R.id.tv_right);
        // A fixed wait stands in here, because the test has no success toast to wait for.
        AppHarness.idle(500);
        // The duplicate name left folder 11 unchanged at [1, 4].
        assertEquals(Arrays.asList(1, 4), postIds(11));

        ((EditText) create.findViewById(R.id.tv_omnibus_name)).setText("Reds, moved");
        click(create, R.id.tv_right);
        assertTrue(AppHarness.idleUntil(() -> "移动成功".equals(AppHarness.latestToast())));
        assertTrue(postIds(11).isEmpty());
        // Both pictures moved to the new omnibus in the batch screen's order, 4 then 1.
        assertEquals(Arrays.asList(4, 1), postIds(folderNamed("Reds, moved").get("id").getAsInt()));
    }

    @Test
    public void downloadTheCheckedPictures() {
        // Granting write access first lets the download start without a permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OmnibusBatchActivity batch = openBatch("11");
        tapPicture(batch, 0);
        batch.findViewById(R.id.ll_down).performClick();
        // The toast is read with no idle, so it has to be shown while the click is handled; the
        // screen then finishes.
        assertEquals("开始下载", AppHarness.latestToast());
        assertTrue(batch.isFinishing());
    }
}
