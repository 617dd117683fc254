// Stand-in for the Weibo SDK's share handler (SDK not served). It behaves as on a phone without
// Weibo: a share comes back cancelled to the activity's WbShareCallback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        return true;
    }

    /** Colour of the progress bar of Weibo's web share page, which is never opened here. */
    public void setProgressColor(int color) {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (activity instanceof WbShareCallback) {
            ((WbShareCallback) activity).onWbShareCancel();
        }
    }

    /** Reads a Weibo screen's result; no Weibo screen is ever started, so there is none. */
    public void doResultIntent(Intent data, WbShareCallback callback) {
    }
}
