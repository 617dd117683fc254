/*
 * Drives the feedback screen (SettingActivity with fragmentId 7) against the local server and an
 * OSS endpoint. Text is typed, a photo is chosen through PhotoPickerActivity, and the sent
 * suggestion is read back from the server's state. pickPhoto runs the picker for real on the
 * request the screen starts and hands the picker's result back. The picture files come from
 * MediaStoreStandIn, which setUp empties first. The tests cover a full send whose uploaded bytes
 * match the chosen file, a blank report with a removed photo, and an upload to an address that
 * does not answer.
 */
package com.bravatro.deepfashion.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.utils.ImageUtils;
import com.bravatro.widget.photo.PhotoPickerActivity;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.StandInServer;

/** Send feedback with a photo (SettingActivity 7, QuestionFragment). */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * Built in setUp, and built once more in the failing-upload test after the endpoint changes.
     */
    private SettingActivity feedback;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        // The OSS SDK sends no Host header to an IP endpoint; by its name the stand-in is a plain (CNAME) endpoint.
        MediaStoreStandIn.clear();
        Mine.login(Mine.ANNA, "123456");
        feedback = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("fragmentId", 7)).setup().get();
        // Lets the fragment finish setting up before a test touches its views.
        AppHarness.idle(100);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private JsonObject lastSuggestion() {
        // Each test sends at most one suggestion, so the first entry is the one under test.
        return StandInServer.state().getAsJsonArray("suggestions").get(0).getAsJsonObject();
    }

    /** Opens the picker from the "+" tile, taps the picture at `position` (newest first) and 完成. */
    private void pickPhoto(int position) {
        Mine.tap(feedback.findViewById(R.id.fl_add));
        // The picker request may not be started by the time the tap returns, so the test waits
        // until one is queued.
        assertTrue(AppHarness.idleUntil(() -> shadowOf(feedback).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult open = shadowOf(feedback).getNextStartedActivityForResult();
        // Only one photo may be chosen.
        assertEquals(1, open.intent.getIntExtra("MAX_COUNT", 0));
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, open.intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.rv_photos);
        // Gives the grid time to load and bind the pictures; a position with no bound holder would
        // throw on the next line.
        AppHarness.idle(100);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Mine.tap(picker.findViewById(R.id.tv_done));
        // The picker's own result code and intent are handed back as if the system had returned
        // them.
        shadowOf(feedback).receiveResult(open.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void sendFeedbackWithAPhoto() throws Exception {
        MediaStoreStandIn.addPicture("older", 0x336699, 120, 90);
        // The new picture's URI is resolved to its file path through the DATA column
        // MediaStoreStandIn returns, so the uploaded bytes can be compared with it later.
        String newer = ImageUtils.getPath(feedback, MediaStoreStandIn.addPicture("newer", 0xcc3333, 90, 120));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditText report = (EditText) feedback.findViewById(R.id.et_report);
        assertFalse(feedback.findViewById(R.id.tv_confirm).isEnabled());
        report.setText("Search is slow on the omnibus page.");
        assertTrue(feedback.findViewById(R.id.tv_confirm).isEnabled());

        // MediaStoreStandIn lists pictures newest first: older is item 1 and newer is item 2, so
        // position 0 is newer.
        pickPhoto(0);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.iv_picture).getVisibility());
        // With one photo chosen the + tile is hidden, so no second photo can be added.
        assertEquals(View.GONE, feedback.findViewById(R.id.fl_add).getVisibility());

        Mine.tap(feedback.findViewById(R.id.tv_confirm));
        assertTrue(AppHarness.idleUntil(() -> "感谢您的反馈".equals(AppHarness.latestToast())));
        assertTrue(feedback.isFinishing());
        JsonObject sent = lastSuggestion();
        assertEquals("Search is slow on the omnibus page.", sent.get("content").getAsString());
        assertEquals(1, sent.get("userId").getAsInt());
        String img = sent.get("imgs").getAsString();
        // The SDK's public URL names the endpoint's host without its port: the stand-in keeps the object at that path.
        assertTrue(img, img.startsWith("http://localhost/self-selected/"));
        // The leading slash of the URL path is dropped before it is joined to ApiUrls.ossEndpoint,
        // which reaches the object on the server's real port.
        try (InputStream in = new URL(ApiUrls.ossEndpoint + new URL(img).getPath().substring(1)).openStream()) {
            ByteArrayOutputStream stored = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies the whole stream; read returns -1 at the end, which stops the loop.
            for (int n; (n = in.read(buf)) > 0; ) stored.write(buf, 0, n);
            // Byte-for-byte equality shows the chosen file was uploaded unchanged.
            assertArrayEquals(Files.readAllBytes(Paths.get(newer)), stored.toByteArray());
        }
    }

    @Test
    public void aBlankReportIsRefusedAndARemovedPhotoIsNotSent() throws Exception {
        MediaStoreStandIn.addPicture("swatch", 0x996633, 80, 80);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EditText report = (EditText) feedback.findViewById(R.id.et_report);
        report.setText("   ");
        Mine.tap(feedback.findViewById(R.id.tv_confirm));
        // A report of spaces only counts as blank: the send is refused with a toast and the screen
        // stays open.
        assertTrue(AppHarness.idleUntil(() -> "请输入内容".equals(AppHarness.latestToast())));
        assertFalse(feedback.isFinishing());

        pickPhoto(0);
        Mine.tap(feedback.findViewById(R.id.iv_delete));
        // Deleting the photo brings the + tile back.
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.fl_add).getVisibility());
        assertFalse(feedback.findViewById(R.id.tv_confirm).isEnabled());
        report.setText("Please add more knitwear.");
        Mine.tap(feedback.findViewById(R.id.tv_confirm));
        assertTrue(AppHarness.idleUntil(() -> "感谢您的反馈".equals(AppHarness.latestToast())));
        // The suggestion is still sent, with an empty imgs value because the photo was removed.
        assertEquals("", lastSuggestion().get("imgs").getAsString());
    }

    @Test
    public void aFailedPhotoUploadSendsNothing() throws Exception {
        MediaStoreStandIn.addPicture("swatch", 0x996633, 80, 80);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Nothing answers at this address.
        ApiUrls.ossEndpoint = "http://localhost:9";
        // A new screen is built so that the one under test is created after the endpoint change.
        feedback = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("fragmentId", 7)).setup().get();
        ((EditText) feedback.findViewById(R.id.et_report)).setText("With a photo.");
        pickPhoto(0);
        Mine.tap(feedback.findViewById(R.id.tv_confirm));
        assertTrue(AppHarness.idleUntil(() -> "提交失败，请稍后重试".equals(AppHarness.latestToast())));
        // The suggestions key is absent altogether, so the failed upload stopped the send before
        // the server was asked.
        assertFalse(StandInServer.state().has("suggestions"));
        assertFalse(feedback.isFinishing());
    }
}
