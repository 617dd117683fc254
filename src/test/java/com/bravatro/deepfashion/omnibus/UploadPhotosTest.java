/*
 * Uploads picked photos into an omnibus and checks the result both in StandInServer's state and on
 * screen, starting either from the omnibus screen's FAB or from Mine's FAB menu. setUp starts the
 * server, logs in as ANNA, points the OSS endpoint at the server and leaves the home screen open
 * on Mine. pickPhotos then answers the picker that a click started, handing back PNG files it
 * writes into the cache directory. The last test swaps ApiUrls.ossEndpoint for an endpoint the
 * upload cannot reach, so that it can drive the failure, retry and cancel paths.
 */
package com.bravatro.deepfashion.omnibus;

import static com.bravatro.deepfashion.omnibus.OmnibusSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.request.ApiUrls;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.bravatro.widget.photo.PhotoPicker;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** Upload my photos into an omnibus: from the omnibus's add button and from Mine's FAB; HomeActivity uploads. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotosTest {
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The server must be running before login, because login goes through the app's real API
        // client.
        AppHarness.startServer();
        login(ANNA);
        // This has to run before any upload, because the OSS client reads ApiUrls.ossEndpoint when
        // it uploads.
        ossAtStandIn();
        home = openMine();
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started, so each test's setUp starts it again.
        StandInServer.stop();
    }

    /** Picks photos in the picker the activity opened, as the picker returns them. */
    private void pickPhotos(Activity activity, String... hues) throws Exception {
        // A click only asks for the picker. This waits until a started-for-result intent exists,
        // and fails the test if none appears while AppHarness idles.
        assertTrue(AppHarness.idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        // Takes the picker's intent so that receiveResult below can answer that exact request.
        Intent picker = AppHarness.nextStarted(activity);
        ArrayList<String> paths = new ArrayList<>();
        // Each hex string becomes a 40×40 PNG named after it in the activity's cache directory,
        // fetched from the server's img endpoint. The paths keep the order of the arguments.
        for (String hue : hues) paths.add(photo(new File(activity.getCacheDir(), hue + ".png"), hue).getPath());
        // Delivers RESULT_OK with the paths under PhotoPicker.KEY_SELECTED_PHOTOS, the extra the
        // app reads from the real picker.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths));
    }

    /**
     * The view is looked up again on each call, so waits see the button's current text: "上传图片"
     * when idle, "重新上传" after a failure.
     */
    private TextView uploadButton() {
        return home.findViewById(R.id.tv_upload_picture);
    }

    @Test
    public void uploadTwoPhotosIntoMyOmnibus() throws Exception {
        // openDetail has already waited until omnibus 11's list is non-empty, so the add button
        // exists.
        OmnibusDetailActivity detail = openDetail("11");
        click(detail, R.id.cl_fab);
        pickPhotos(detail, "112233", "445566");
        // Omnibus 11 lists two pictures in ViewOmnibusTest, so the two picked photos make four
        // favourites.
        assertTrue(AppHarness.idleUntil(() -> postIds(11).size() == 4));
        // The omnibus reloads with the two new pictures first, served from the stand-in's object store.
        assertTrue(awaitCount(detail.getWindow().getDecorView(), R.id.rv_list, 4));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_add).getVisibility());
        // mUploadStatus returns to 0 once the upload has finished.
        assertEquals(0, RhApp.getInstance().mUploadStatus);
        // Index 3 is the fourth favourite of folder 11 in the server's order, one of the new
        // pictures.
        JsonObject picture = item("pictures", postIds(11).get(3));
        assertEquals(1, picture.get("uploaderId").getAsInt());
        // A 200 from mediaUrl shows that the object store really holds the uploaded file.
        HttpURLConnection get = (HttpURLConnection) new URL(picture.get("mediaUrl").getAsString()).openConnection();
        assertEquals(200, get.getResponseCode());
    }

    @Test
    public void uploadFromMinesMenuIntoTheDefaultOmnibus() throws Exception {
        // fab_more opens the menu, and tv_upload_picture inside it starts the picker.
        click(home, R.id.fab_more);
        click(home, R.id.tv_upload_picture);
        pickPhotos(home, "778899");
        // Checking for null first keeps the poll from failing before the upload has created 默认精选集.
        assertTrue(AppHarness.idleUntil(() -> folderNamed("默认精选集") != null && postIds(folderNamed("默认精选集").get("id").getAsInt()).size() == 1));
        assertTrue(AppHarness.idleUntil(() -> "上传图片".equals(uploadButton().getText().toString())));
        assertTrue(uploadButton().isEnabled());
    }

    @Test
    public void aFailedUploadCanBeRetriedOrCancelled() throws Exception {
        // Kept so that the retry below can run against the reachable endpoint again.
        String stored = ApiUrls.ossEndpoint;
        ApiUrls.ossEndpoint = "http://localhost:9";
        click(home, R.id.fab_more);
        click(home, R.id.tv_upload_picture);
        pickPhotos(home, "aa0000", "00aa00");
        assertTrue(AppHarness.idleUntil(() -> "重新上传".equals(uploadButton().getText().toString())));
        // After the failure the state is status 3 with the count "0/2", meaning none of the two
        // photos was saved.
        assertEquals(3, RhApp.getInstance().mUploadStatus);
        assertEquals("0/2", RhApp.getInstance().mUploadCount);

        // 重新上传 → retry, with the OSS reachable again: the same two photos are saved.
        ApiUrls.ossEndpoint = stored;
        // While an upload has failed, the same menu entry opens a dialog instead of the picker.
        // tv_retry re-sends the two photos already picked, without picking again.
        click(home, R.id.fab_more);
        click(home, R.id.tv_upload_picture);
        clickInDialog(R.id.tv_retry);
        assertTrue(AppHarness.idleUntil(() -> "上传图片".equals(uploadButton().getText().toString())));
        // The folder id is kept so the cancel case below can show that its count stays at 2.
        int folder = folderNamed("默认精选集").get("id").getAsInt();
        assertEquals(2, postIds(folder).size());

        // A failure cancelled saves nothing.
        ApiUrls.ossEndpoint = "http://localhost:9";
        click(home, R.id.fab_more);
        click(home, R.id.tv_upload_picture);
        pickPhotos(home, "0000aa");
        assertTrue(AppHarness.idleUntil(() -> "重新上传".equals(uploadButton().getText().toString())));
        click(home, R.id.fab_more);
        click(home, R.id.tv_upload_picture);
        // tv_cancel drops the failed photo; the button text and status return to idle at once,
        // without waiting.
        clickInDialog(R.id.tv_cancel);
        assertEquals("上传图片", uploadButton().getText().toString());
        assertEquals(0, RhApp.getInstance().mUploadStatus);
        assertEquals(2, postIds(folder).size());
    }
}
