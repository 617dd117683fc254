/*
 * Tests the settings screen, opened as FragmentActivity with fragmentId 12, after logging in as
 * user 1 against StandInServer. One test seeds a file in the image disk cache, reads the size the
 * screen reports, clears the cache and then follows each row to its screen. Another taps the rows
 * of the customer service popup and reads the clipboard. The last answers the storage permission
 * request through Mine.answerPermissions. open must run before any tap, because it sets the
 * settings field that started and every lookup read.
 */
package com.bravatro.deepfashion.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.base.FragmentActivity;
import com.bravatro.deepfashion.base.SettingActivity;
import com.bravatro.deepfashion.base.UserInfoActivity;
import com.bravatro.deepfashion.ui.LoveTagActivity;
import com.style.MobileStyle.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/** The settings screen (FragmentActivity 12). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application, used here for the cache folder, the latest popup window and the
     * clipboard service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by open and null until then.
     */
    private FragmentActivity settings;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        Mine.login(Mine.ANNA, "123456");
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private void open() {
        // fragmentId 12 selects the settings page inside the shared FragmentActivity host.
        settings = Robolectric.buildActivity(FragmentActivity.class, new Intent().putExtra("fragmentId", 12)).setup().get();
        AppHarness.idle(100);
    }

    /**
     * Class name of the screen that settings started last, for rows whose intent extras are not
     * checked.
     */
    private String started() {
        return AppHarness.nextStarted(settings).getComponent().getClassName();
    }

    @Test
    public void settingsShowAndClearTheCacheAndLeadToTheOtherPages() throws Exception {
        // A 3072-byte file gives a known size: 3072 / 1024 = 3.0, which the screen shows as 3.0KB.
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/picture.0");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3072]);
        }
        open();
        // Polls, since the size text may be filled in after open returns.
        assertTrue(AppHarness.idleUntil(() -> "3.0KB".equals(Mine.text(settings, R.id.tv_size))));
        assertEquals("1.0", Mine.text(settings, R.id.tv_version));

        Mine.tap(settings.findViewById(R.id.rl_cache));
        // Clearing must bring the shown size to 0B, show the toast and delete the seeded file
        // itself.
        assertTrue(AppHarness.idleUntil(() -> "0B".equals(Mine.text(settings, R.id.tv_size))));
        assertEquals("成功清除图片缓存", AppHarness.latestToast());
        assertFalse(cached.exists());

        Mine.tap(settings.findViewById(R.id.rl_love));
        assertEquals(LoveTagActivity.class.getName(), started());
        Mine.tap(settings.findViewById(R.id.rl_account));
        Intent account = AppHarness.nextStarted(settings);
        assertEquals(SettingActivity.class.getName(), account.getComponent().getClassName());
        // The account row goes to SettingActivity with fragmentId 6; for the question row only
        // fragmentId 7 is checked.
        assertEquals(6, account.getIntExtra("fragmentId", -1));
        Mine.tap(settings.findViewById(R.id.tv_question));
        assertEquals(7, AppHarness.nextStarted(settings).getIntExtra("fragmentId", -1));
        Mine.tap(settings.findViewById(R.id.rl_user_info));
        assertEquals(UserInfoActivity.class.getName(), started());
    }

    @Test
    public void theCustomerServicePopupCopiesTheContactIds() {
        open();
        Mine.tap(settings.findViewById(R.id.tv_call));
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        Mine.tap(popup.getContentView().findViewById(R.id.ll_kehu));
        assertEquals("example_service01", clipboard.getText().toString());
        assertEquals("复制成功", AppHarness.latestToast());
        Mine.tap(popup.getContentView().findViewById(R.id.ll_gongzong));
        assertEquals("example_official01", clipboard.getText().toString());
        Mine.tap(popup.getContentView().findViewById(R.id.pv_close));
        assertFalse(popup.isShowing());
    }

    /** The version row asks for storage first; the settings screen itself gets the answer. */
    @Test
    public void theVersionRowChecksOnceStorageIsAllowed() {
        open();
        Mine.tap(settings.findViewById(R.id.rl_version));
        // Only the first requested permission is checked: the row asks for storage before any
        // version check runs.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        // Denied: even after waiting, no toast appears, so the version check did not run.
        Mine.answerPermissions(settings, false);
        AppHarness.idle(300);
        assertNull(AppHarness.latestToast());

        Mine.tap(settings.findViewById(R.id.rl_version));
        // Granted: answerPermissions also grants the permission to the application. The result
        // then leads to the version check, which with the server's version record untouched ends
        // in the toast polled for here.
        Mine.answerPermissions(settings, true);
        assertTrue(AppHarness.idleUntil(() -> "当前已是最新版本".equals(AppHarness.latestToast())));

        // Allowed once, the row checks straight away.
        ShadowToast.reset();
        // The application now holds the permission, so this tap raises no request to answer and
        // checks straight away.
        Mine.tap(settings.findViewById(R.id.rl_version));
        assertTrue(AppHarness.idleUntil(() -> "当前已是最新版本".equals(AppHarness.latestToast())));
    }
}
