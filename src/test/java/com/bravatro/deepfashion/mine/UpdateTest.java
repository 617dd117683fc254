/*
 * Tests the update flow, in which StandInServer's version record is raised above the app's
 * version. Either the settings version row or HomeActivity's start then shows the update popup.
 * Accepting it queues a DownloadManager request whose id the app keeps in RhApp.downloadId. A
 * completion broadcast for that id, with a successful status, starts the package installer through
 * a content URI from the app's FileProvider. setUp resets FileProvider's cache, logs in and grants
 * storage, so the version row skips the permission request.
 */
package com.bravatro.deepfashion.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.ui.HomeActivity;
import com.bravatro.deepfashion.utils.UserPrefs;
import com.google.gson.JsonObject;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

import standin.StandInServer;

/** Update the app (version check, popup, download, install). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        // FileProvider caches its path roots in a static map while each Robolectric test gets new
        // folders; without clearing, the content URI would be built from the previous test's
        // roots.
        Mine.freshFileProvider();
        Mine.login(Mine.ANNA, "123456");
        // Granted up front, so a tap on the version row goes straight to the version check.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /** The stand-in now holds a newer version than the app's (versionCode 1). */
    private JsonObject newVersion(int force) {
        JsonObject version = StandInServer.state().getAsJsonObject("version");
        version.addProperty("versionCode", 2);
        version.addProperty("comment", "New looks.");
        version.addProperty("forceUpdate", force);
        return version;
    }

    private View popup() {
        // The result of the wait is ignored. If no popup ever shows, window may be null and the
        // helper returns null, so the caller's first lookup fails instead.
        AppHarness.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        PopupWindow window = shadowOf(app).getLatestPopupWindow();
        return window == null ? null : window.getContentView();
    }

    @Test
    public void theVersionRowDownloadsTheNewVersionAndInstallsIt() {
        // downUrl is read from the server record so the queued download's URI can be matched
        // against it.
        String downUrl = newVersion(0).get("downUrl").getAsString();
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtra("fragmentId", 12)).setup().get();
        Mine.tap(settings.findViewById(R.id.rl_version));
        View popup = popup();
        assertEquals("New looks.", Mine.text(popup, R.id.tv_update_content));
        assertEquals("取消", Mine.text(popup, R.id.tv_cancel));
        Mine.tap(popup.findViewById(R.id.tv_confirm));

        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // RhApp.downloadId holds the id the app got back when it queued the update; the shadow
        // looks the request up by that id.
        DownloadManager.Request request = shadowOf(downloads).getRequest(RhApp.downloadId);
        ShadowDownloadManager.ShadowRequest queued = shadowOf(request);
        assertEquals(downUrl, queued.getUri().toString());
        // The download's file name must match the file named by UserPrefs.getFilePath, the same
        // name the install intent's path ends with.
        assertEquals(new File(UserPrefs.getFilePath()).getName(), queued.getDestination().getLastPathSegment());

        // The download manager finishes and tells the app.
        queued.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, RhApp.downloadId));
        AppHarness.idle(100);
        // The installer intent must be ACTION_VIEW of an APK MIME type on a content URI under the
        // app's provider authority, with read permission granted. The settings screen must also be
        // finishing.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.bravatro.deepfashion.provider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith(new File(UserPrefs.getFilePath()).getName()));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(settings.isFinishing());
    }

    /**
     * With forceUpdate 1, the popup shows as soon as HomeActivity is set up, without any tap, and
     * its cancel button reads 退出 instead of 取消.
     */
    @Test
    public void homeOffersTheUpdateWhenItOpens() {
        newVersion(1);
        Robolectric.buildActivity(HomeActivity.class).setup();
        View popup = popup();
        assertEquals("New looks.", Mine.text(popup, R.id.tv_update_content));
        // A forced update can't be skipped: its other button leaves the app.
        assertEquals("退出", Mine.text(popup, R.id.tv_cancel));
    }

    @Test
    public void anOtherDownloadOrAnUnfinishedOneInstallsNothing() {
        newVersion(0);
        FragmentActivity settings = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtra("fragmentId", 12)).setup().get();
        Mine.tap(settings.findViewById(R.id.rl_version));
        Mine.tap(popup().findViewById(R.id.tv_confirm));
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, RhApp.downloadId));
        AppHarness.idle(100);
        shadowOf(shadowOf(downloads).getRequest(RhApp.downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, RhApp.downloadId + 1));
        AppHarness.idle(100);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
