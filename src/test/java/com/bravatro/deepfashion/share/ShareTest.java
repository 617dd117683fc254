/*
 * Drives the blog details page's share sheet under Robolectric, with the Tencent SDK's shareToQQ
 * replaced by the HandedToQQ shadow so the test can read what the app passed. setUp starts the
 * server through AppHarness, logs in and clears HandedToQQ.params, a static field that would
 * otherwise still hold the previous test's bundle; tearDown stops StandInServer. The test waits
 * for the blogger's name to load, then opens the sheet through openShare. It checks the hidden
 * rows and the toasts, taps the zone row and reads back the bundle handed to the SDK.
 */
package com.bravatro.deepfashion.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravatro.deepfashion.AppHarness;
import com.bravatro.deepfashion.model.network.ServerUrls;
import com.bravatro.deepfashion.ui.BlogDetailsActivity;
import com.style.MobileStyle.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareTest.HandedToQQ.class, instrumentedPackages = "com.tencent.tauth")
public class ShareTest {

    /** The QQ SDK as on a phone without QQ (the share comes back cancelled), keeping what the app handed it. */
    @Implements(Tencent.class)
    public static class HandedToQQ {
        /**
         * Static so the test can read the bundle after the click without a reference to the shadow
         * instance.
         */
        public static Bundle params;

        @Implementation
        protected void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
            HandedToQQ.params = params;
            // Calling onCancel straight away makes the app show its cancel toast, which the test
            // then reads as "取消分享".
            listener.onCancel();
        }
    }

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        AppHarness.logIn("13800000002", "654321");
        HandedToQQ.params = null;
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Resets toasts first so latestToast reflects only what opening the sheet shows. After
     * AppHarness.idle it returns the most recent dialog, which is null if none was shown.
     */
    private Dialog openShare(Activity page) {
        ShadowToast.reset();
        page.findViewById(R.id.tv_share).performClick();
        AppHarness.idle(200);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void shareABloggerOnAPhoneWithoutWeChatQQOrWeibo() {
        Activity page = Robolectric.buildActivity(BlogDetailsActivity.class,
                new Intent().putExtra("blogId", "101")).setup().get();
        // Polls until tv_name shows the blogger's name, so the share runs only after the blog's
        // data has reached the page.
        assertTrue(AppHarness.idleUntil(() -> "Tokyo Layers".equals(String.valueOf(
                ((android.widget.TextView) page.findViewById(R.id.tv_name)).getText()))));

        Dialog sheet = openShare(page);
        // WeChat is not installed: the app says so and hides its rows.
        assertEquals("您还没有安装微信", AppHarness.latestToast());
        // The chat and moments rows are GONE along with the toast.
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_chat).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_moments).getVisibility());

        sheet.findViewById(R.id.ll_zone).performClick();
        AppHarness.idle(200);
        assertEquals("博主 tokyo.layers", HandedToQQ.params.getString("title"));
        // The target URL is the web root plus "mobile/owner/share/", the blog id 101 and a
        // trailing dash.
        assertEquals(ServerUrls.getWebUrl() + "mobile/owner/share/101-", HandedToQQ.params.getString("targetUrl"));
        assertEquals(1, HandedToQQ.params.getInt("cflag"));
        assertEquals("取消分享", AppHarness.latestToast());

        ShadowToast.reset();
        openShare(page).findViewById(R.id.ll_sine).performClick();
        // Uses idleUntil instead of a single idle before checking that the ll_sine share also ends
        // in the cancel toast.
        assertTrue(AppHarness.idleUntil(() -> "取消分享".equals(AppHarness.latestToast())));
    }
}
