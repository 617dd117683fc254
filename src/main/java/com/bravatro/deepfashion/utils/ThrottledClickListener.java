package com.bravatro.deepfashion.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the previous one passed at least MIN_INTERVAL ago, so a double tap
 * opens a screen once.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {

    private static final long MIN_INTERVAL = 500;
    private long lastClickTime = -MIN_INTERVAL;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
