/*
 * Drives the avatar change end to end under Robolectric. The test logs in and puts a 300 x 200
 * picture in MediaStoreStandIn, then opens the profile header screen and answers its gallery
 * request with that picture. It runs UCrop's screen on the crop request, hands the result back,
 * and waits for the user record's avatar to point at an uploaded file. setUp starts the server and
 * empties the media store before any picture is added, and tearDown stops the server so each test
 * gets its own.
 */
package com.bravatro.deepfashion.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.base.UserInfoActivity;
import com.style.MobileStyle.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.net.URL;

import standin.StandInServer;

/** The avatar: gallery pick, UCrop's square crop, upload, profile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        Mine.freshFileProvider();
        // Emptying the list makes the next addPicture register the provider again for this test's
        // application, and item ids start again at 1.
        MediaStoreStandIn.clear();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** Runs UCrop's screen on the picture and taps its crop button; returns its result. */
    private Intent cropSquare(Intent request) {
        // The request intent from the profile screen is passed on unchanged, so UCrop works with
        // whatever source and options that screen put in it.
        UCropActivity ucrop = Robolectric.buildActivity(UCropActivity.class, request).setup().get();
        UCropView view = (UCropView) ucrop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        // The image loads asynchronously, and tapping crop before the view holds a bitmap would
        // leave nothing to crop. assertTrue fails the test if the bitmap never appears within
        // idleUntil's wait.
        assertTrue(AppHarness.idleUntil(() -> view.getCropImageView().getViewBitmap() != null));
        shadowOf(ucrop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        // Cropping and saving end after the click returns, so the result code and intent are read
        // only once UCrop is finishing.
        assertTrue(AppHarness.idleUntil(ucrop::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(ucrop).getResultCode());
        return shadowOf(ucrop).getResultIntent();
    }

    @Test
    public void pickCropAndUploadANewAvatar() throws Exception {
        Mine.login(Mine.ANNA, "123456");
        Uri picture = MediaStoreStandIn.addPicture("coat", 0x2e8b57, 300, 200);
        // A phone with its storage mounted, whose user has let the app read it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        Mine.tap(info.findViewById(R.id.rl_header));
        SettingActivity header = Mine.follow(info, SettingActivity.class);

        Mine.tap(header.findViewById(R.id.tv_edit));
        Dialog sheet = ShadowDialog.getLatestDialog();
        Mine.tap(sheet.findViewById(R.id.tv_album));
        ShadowActivity.IntentForResult gallery = shadowOf(header).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The gallery answers with the picture the user tapped.
        shadowOf(header).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));

        // Once the gallery result arrives, the header screen starts UCrop for a result; that
        // request is run for real by cropSquare and its answer is fed back.
        ShadowActivity.IntentForResult crop = shadowOf(header).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        shadowOf(header).receiveResult(crop.intent, Activity.RESULT_OK, cropSquare(crop.intent));

        String base = StandInServer.baseUrl();
        // The upload runs in the background, so the test waits until user 1's avatar URL sits
        // under the server's oss/avatar/ path with the prefix 1-.
        assertTrue(AppHarness.idleUntil(() -> Mine.field(1, "avatar").startsWith(base + "oss/avatar/1-")));
        try (InputStream in = new URL(Mine.field(1, "avatar")).openStream()) {
            Bitmap stored = BitmapFactory.decodeStream(in);
            // The source picture is 300 x 200, so equal sides here show the stored file is the
            // cropped square and not the original.
            assertEquals(stored.getWidth(), stored.getHeight());
        }
    }
}
