package com.bravatro.deepfashion.utils;

import android.util.Log;

/**
 * Logs under one tag for the whole app.
 */
public class LogUtil {

    private static final String TAG = "deepfashion";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
