// Stand-in for the Zhuge analytics SDK (not served). It records nothing.
package com.zhuge.analysis.stat;

import android.app.Activity;
import android.content.Context;

import com.zhuge.analysis.listeners.ZhugeInAppDataListener;

import org.json.JSONObject;

public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Drops the listener; unlike the real SDK, no callback fires.
     */
    public void init(Activity activity, ZhugeInAppDataListener listener) {
    }

    public void track(Context context, String eventName) {
    }

    public void track(Context context, String eventName, JSONObject properties) {
    }
}
