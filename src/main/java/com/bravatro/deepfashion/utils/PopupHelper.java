/*
 * Shows one popup at a time from an inflated layout, either full screen or as a drop-down under an
 * anchor view that dims the activity. A singleton keeps a showing flag that turns further show
 * calls into no-ops until the current popup is dismissed, plus a static dismiss callback that the
 * dismiss listener reads. The shorter overloads all lead into the seven-argument showPopup, which
 * builds and shows the window, may schedule an automatic dismiss, and on dismiss clears the flag,
 * restores the window's opacity and fires the callback.
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {

    private boolean showing;
    private static PopupHelper instance;
    /**
     * Overwritten, with null too, by each accepted show call, and read when the popup closes
     * rather than when it opened.
     */
    private static DismissCallback dismissCallback;

    public static PopupHelper getInstance() {
        if (instance == null) {
            instance = new PopupHelper();
        }
        return instance;
    }

    private PopupHelper() {

    }

    /**
     * Full-screen popup that closes itself after millis ms, or 2000 when millis is 0, with no
     * callback.
     */
    public void showPopup(final Activity activity, int resourceId, final View parent, int millis) {
        this.showPopup(activity, resourceId, parent, false, true, null, millis);
    }

    /**
     * Full-screen popup with no auto-dismiss and no callback; it stays until tapped.
     */
    public void showPopup(final Activity activity, int resourceId, final View parent, String content) {
        this.showPopup(activity, resourceId, parent, false, false, null, 0);
    }

    /**
     * 弹出窗口
     *
     * @param activity 当前Activity
     * @param parent   anchor
     */

    public void showPopup(final Activity activity, int resourceId, final View parent, boolean asDropDown, boolean autoDismiss, DismissCallback callback) {
        this.showPopup(activity, resourceId, parent, asDropDown, autoDismiss, callback, 0);
    }

    /**
     * 弹出窗口
     *
     * @param activity 当前Activity
     * @param parent   anchor
     */

    public void showPopup(final Activity activity, int resourceId, final View parent, final boolean asDropDown, boolean autoDismiss, DismissCallback callback, int millis) {
        // Calls made while a popup is showing are dropped, along with their callback.
        if (showing) {
            return;
        }
        dismissCallback = callback;
        View view = LayoutInflater.from(activity).inflate(resourceId, null);
        final PopupWindow popupWindow;
        if (asDropDown) {
            // Drop-down popups wrap their content and the rest fill the screen; both kinds are
            // focusable.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        } else {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // A tap anywhere on the popup's root view closes it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        //设置可触
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false passes every touch on to the popup's normal handling.
                return false;
            }
        });
        if (asDropDown) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Drop-down mode sets the whole activity window to half opacity; the dismiss listener
            // puts it back to 1.0.
            params.alpha = 0.5f;
            activity.getWindow().setAttributes(params);
            popupWindow.showAsDropDown(parent, 0, 0);
        } else {
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        }
        //刷新状态
        popupWindow.setClippingEnabled(true);
        popupWindow.update();
        showing = true;
        // millis only matters when autoDismiss is true; 0 falls back to 2000 ms.
        if (millis == 0) {
            millis = 2000;
        }
        if (autoDismiss) {
            // new Handler() posts to the calling thread's looper, so this must be called on a
            // looper thread, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, millis);
        }

        //当Popupwindow消失时，背景变亮
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the flag before the callback runs lets the callback open a new popup.
                showing = false;
                if (asDropDown) {
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                    params.alpha = 1.0f;
                    activity.getWindow().setAttributes(params);
                }
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });
    }

    public interface DismissCallback {
        /**
         * 回调
         */
        void onDismiss();
    }
}
