/*
 * Rotates a view to a fixed angle, 180 degrees to open and 0 to close, through its
 * ViewPropertyAnimator over DURATION milliseconds; the six other methods only forward to
 * animateOpen or animateClose.
 */
package com.bravatro.deepfashion.utils;

import android.view.View;

/**
 * Turns the drop-down arrows of the filter bars: open points them up, close back down.
 */
public class ViewAnimUtils {

    private static final long DURATION = 200;

    public static void animateOpen(View view) {
        // The rotation is absolute, not added, so opening an arrow that already points up leaves
        // it where it is.
        view.animate().rotation(180f).setDuration(DURATION).start();
    }

    public static void animateClose(View view) {
        view.animate().rotation(0f).setDuration(DURATION).start();
    }

    public static void animateArrowOpen(View view) {
        animateOpen(view);
    }

    public static void animateArrowClose(View view) {
        animateClose(view);
    }

    public static void openArrow(View view) {
        animateOpen(view);
    }

    public static void closeArrow(View view) {
        animateClose(view);
    }

    public static void animateExpand(View view) {
        animateOpen(view);
    }

    public static void animateCollapse(View view) {
        animateClose(view);
    }
}
