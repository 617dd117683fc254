package com.bravatro.widget.photo.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * activity utils
 */

public class ActivityUtils {

    public static boolean isContextAlive(Context context) {
        if (context == null) {
            // no context is treated as alive so that normal logic keeps running
            return true;
        }
        // Contexts that are not an Activity, such as the application context, have no lifecycle to
        // end here, so they always count as alive.
        if (!(context instanceof Activity)) {
            return true;
        }
        return isActivityAlive((Activity) context);
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            // no activity is treated as alive so that normal logic keeps running
            return true;
        }
        boolean isDestroyed = false;

        // Activity.isDestroyed exists only from API 17; below that, isFinishing alone decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isDestroyed = activity.isDestroyed();
        }
        if (isDestroyed || activity.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }
}
