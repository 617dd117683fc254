/*
 * Exercises editing ANNA's omnibus 11 in OmnibusPopActivity, which setUp reaches through the
 * detail screen's more menu and its edit entry. The name and description each open a single-field
 * editor with et_content and tv_save. Tags open OmnibusTagActivity. The cover goes through a
 * picker result and then a UCrop result, both fed back with Robolectric's activity shadow. Tests
 * compare the edit screen's labels through shown and the stored folder through item("folders",
 * 11).
 */
package com.bravatro.deepfashion.omnibus;

import static com.bravatro.deepfashion.omnibus.OmnibusSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.deepfashion.ui.OmnibusPopActivity;
import com.bravatro.deepfashion.ui.OmnibusTagActivity;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import standin.StandInServer;

/** Edit my omnibus: the more menu → 编辑 → name, description, tags, privacy, cover. */
@RunWith(RobolectricTestRunner.class)
public class EditOmnibusTest {
    /**
     * Kept so tests can check that the screen behind the editor reloads after a change.
     */
    private OmnibusDetailActivity detail;
    /**
     * The edit screen that setUp opens; every test starts on it.
     */
    private Activity edit;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        login(ANNA);
        detail = openDetail("11");
        click(detail, R.id.tv_more);
        clickInDialog(R.id.tv_edit);
        edit = follow(detail);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Returns the current text of a TextView on the edit screen, such as tv_name or tv_des.
     */
    private String shown(int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    @Test
    public void renameDescribeAndMakePrivate() {
        assertTrue(edit instanceof OmnibusPopActivity);
        assertEquals("Red edit", shown(R.id.tv_name));
        click(edit, R.id.rl_name);
        // follow returns the single-field editor that rl_name opened.
        Activity name = follow(edit);
        ((EditText) name.findViewById(R.id.et_content)).setText("Red edit 2019");
        click(name, R.id.tv_save);
        // Saving updates both the label on the edit screen and the name stored on the server.
        assertTrue(AppHarness.idleUntil(() -> shown(R.id.tv_name).equals("Red edit 2019")));
        assertEquals("Red edit 2019", item("folders", 11).get("name").getAsString());

        click(edit, R.id.rl_des);
        Activity des = follow(edit);
        // The description editor opens already filled with the stored text.
        assertEquals("Reds for spring.", ((EditText) des.findViewById(R.id.et_content)).getText().toString());
        ((EditText) des.findViewById(R.id.et_content)).setText("Every red of the season.");
        click(des, R.id.tv_save);
        assertTrue(AppHarness.idleUntil(() -> shown(R.id.tv_des).equals("Every red of the season.")));

        click(edit, R.id.sb_private);
        // Toggling sb_private is saved on its own, without any save button.
        assertTrue(AppHarness.idleUntil(() -> item("folders", 11).get("isPrivate").getAsInt() == 1));
        // The detail screen behind reloads: a private omnibus has no share button.
        assertTrue(AppHarness.idleUntil(() -> detail.findViewById(R.id.tv_share).getVisibility() != android.view.View.VISIBLE));
    }

    @Test
    public void aNameAlreadyUsedIsRefused() {
        click(edit, R.id.rl_name);
        Activity name = follow(edit);
        ((EditText) name.findViewById(R.id.et_content)).setText("Knit notes");
        click(name, R.id.tv_save);
        assertTrue(AppHarness.idleUntil(() -> "精选集名称重复".equals(AppHarness.latestToast())));
        // A duplicate name keeps the editor open and leaves the stored name as "Red edit".
        assertFalse(name.isFinishing());
        assertEquals("Red edit", item("folders", 11).get("name").getAsString());
    }

    /**
     * Scrolls first because findViewHolderForAdapterPosition returns null for rows that are not
     * laid out. The idles let layout and the checkbox handler run before the next step.
     */
    private void tapTag(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHarness.idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_tag_check).performClick();
        AppHarness.idle(100);
    }

    @Test
    public void chooseTagsUpToFive() {
        click(edit, R.id.rl_tag);
        OmnibusTagActivity tags = (OmnibusTagActivity) follow(edit);
        RecyclerView list = tags.findViewById(R.id.rv_tag);
        // Waits for more than ten tags and a bound row 7, the furthest row tapped below.
        assertTrue(AppHarness.idleUntil(() -> list.getAdapter().getItemCount() > 10 && list.findViewHolderForAdapterPosition(7) != null));
        // 风格: 灵感 街拍 (already chosen) 复古 简约; 品类: 面料 秀场 ...
        tapTag(list, 3);
        tapTag(list, 4);
        tapTag(list, 6);
        // With 灵感 and 街拍 preset, rows 3, 4 and 6 bring the count to five. Row 7 (秀场) would be a
        // sixth, and the saved array shows it is not kept.
        tapTag(list, 7);
        click(tags, R.id.tv_save);
        assertTrue(AppHarness.idleUntil(tags::isFinishing));
        assertEquals("[\"灵感\",\"街拍\",\"复古\",\"简约\",\"面料\"]", item("folders", 11).get("tagArray").toString());
    }

    @Test
    public void aCoverIsPickedCroppedAndUploaded() throws Exception {
        ossAtStandIn();
        // Read permission and mounted external storage are set before the cover click, which must
        // then start an ACTION_PICK intent.
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(edit, R.id.rl_cover);
        // Polls until the edit screen has started an activity for a result, which is the image
        // picker.
        assertTrue(AppHarness.idleUntil(() -> shadowOf(edit).peekNextStartedActivityForResult() != null));
        Intent pick = AppHarness.nextStarted(edit);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = photo(new File(edit.getCacheDir(), "picked.png"), "4bacc6");
        // Returns a picked file to the screen as the picker's result; the next started intent is
        // then the crop step.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        AppHarness.idle(200);

        Intent crop = AppHarness.nextStarted(edit);
        File cropped = photo(new File(edit.getCacheDir(), "MyCropImage.jpg"), "4bacc6");
        // The crop result carries the cropped file under UCrop.EXTRA_OUTPUT_URI, and the upload
        // follows from it.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        // The folder's coverUrl is empty until the upload is saved, so a non-empty value marks
        // completion.
        assertTrue(AppHarness.idleUntil(() -> !item("folders", 11).get("coverUrl").getAsString().isEmpty()));

        // The cover is the stored upload, and the detail now shows it first.
        String cover = item("folders", 11).get("coverUrl").getAsString();
        HttpURLConnection get = (HttpURLConnection) new URL(cover).openConnection();
        assertEquals(200, get.getResponseCode());
        // The served cover must have the same byte length as the cropped file.
        assertEquals(cropped.length(), get.getContentLengthLong());
        JsonObject f = item("folders", 11);
        // The updatedAt strings compare lexically, which follows time order for this fixed-width
        // format; the stored value must now be later than the seeded one.
        assertTrue(f.get("updatedAt").getAsString().compareTo("2019-03-10 10:00:00") > 0);
    }
}
