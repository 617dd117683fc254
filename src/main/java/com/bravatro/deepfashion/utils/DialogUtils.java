/*
 * Builds full-screen PopupWindow dialogs on top of an activity's decor view: an image viewer that
 * can save the picture on long press, a contact panel that copies fixed account strings to the
 * clipboard, and an app update prompt. Each method inflates its own layout, wires click listeners
 * that close over the popup and the passed arguments, and shows the popup at once, so callers keep
 * no reference to it. The image viewer changes the status bar and its dismiss listener resets it,
 * while a mandatory update prompt exits the app from either button.
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bravatro.deepfashion.base.BaseActivity;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.bean.UpdateBean;
import com.bravatro.deepfashion.dialog.SavePictureDialog;
import com.style.MobileStyle.R;

public class DialogUtils {
    /**
     * 图片展示
     *
     * @param activity
     * @param pictureUrl
     */
    public static void showPictureDialog(final BaseActivity activity, final String pictureUrl, final String type, final String tag, final String productType,final String pictureCount) {
        // The type, tag, productType and pictureCount arguments are not read here; they are only
        // handed on to the SavePictureDialog opened by a long press.
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_picture, null);
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // Focus plus a background drawable is what lets the platform PopupWindow close on the Back
        // key.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //兼容android 6.0以上的状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up the status bar turns black and content is laid out under it, so the
            // picture can fill the screen; the dismiss listener below changes this again.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(android.R.color.black));
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        //大图
        PhotoView pictureDetailsPv = (PhotoView) v.findViewById(R.id.pv_dialog);
        pictureDetailsPv.enable();
        Glide.with(activity).load(pictureUrl).into(pictureDetailsPv);
        pictureDetailsPv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                // Returning true consumes the long press, so the tap listener that closes the
                // viewer does not also fire.
                new SavePictureDialog(activity, pictureUrl, type, tag, productType, pictureCount).show();
                return true;
            }
        });
        pictureDetailsPv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Sets fixed values, a white bar with the light-status-bar flag for dark
                    // icons, rather than the values that were in effect before the viewer opened.
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(android.R.color.white));
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        });
    }

    /**
     * 联系我们
     *
     * @param activity
     */
    public static void showCallDialog(final Activity activity) {
        // No dismiss listener is set here; the panel closes through the close button or the Back
        // key.
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_call, null);
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        //关闭
        v.findViewById(R.id.pv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        v.findViewById(R.id.ll_kehu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each copy handler replaces the system clipboard contents with a fixed string and
                // confirms with a short toast.
                ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText("example_service01");
                ToastUtils.showToastShortText("复制成功");
            }
        });
        v.findViewById(R.id.ll_gongzong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText("example_official01");
                ToastUtils.showToastShortText("复制成功");
            }
        });
        // Tapping this view copies the same string as the row above.
        v.findViewById(R.id.zxingPv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText("example_official01");
                ToastUtils.showToastShortText("复制成功");
            }
        });
    }

    /**
     * 版本更新弹窗
     */
    public static void showUpdateDialog(final Activity activity, final UpdateBean updateBean, final UpdateCallback callback) {
        // updateBean and callback must be non-null: the bean is read right away and again in both
        // click handlers, and confirm always calls the callback.
        View popupView = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        TextView tvUpdateContent = (TextView) popupView.findViewById(R.id.tv_update_content);
        TextView tvCancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        if (TextUtils.isEmpty(updateBean.getComment())) {
            // INVISIBLE rather than GONE keeps the empty text area's space, so the layout does not
            // shrink.
            tvUpdateContent.setVisibility(View.INVISIBLE);
        } else {
            tvUpdateContent.setVisibility(View.VISIBLE);
            tvUpdateContent.setText(updateBean.getComment());
        }
        // A forceUpdate of 1 marks a mandatory update: cancel is labelled "退出" and both buttons
        // end the app after closing the popup; any other value lets the user cancel and stay.
        if (updateBean.getForceUpdate() == 1) {
            tvCancel.setText("退出");
        } else {
            tvCancel.setText("取消");
        }
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // Not focusable, so the Back key goes to the activity instead of closing the prompt; the
        // prompt itself closes only from its two buttons.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        popupView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs after the popup closes but before RhApp.AppExit on a forced
                // update, so its work is started before the app exits.
                popupWindow.dismiss();
                callback.onConfirm();
                if (updateBean.getForceUpdate() == 1) {
                    RhApp.AppExit(activity);
                }
            }
        });
        //点击取消按钮让popupWindow消失
        popupView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (updateBean.getForceUpdate() == 1) {
                    RhApp.AppExit(activity);
                }
            }
        });
    }


    /**
     * Implemented by callers of showUpdateDialog; onConfirm runs whenever the user accepts,
     * whether or not the update is forced.
     */
    public interface UpdateCallback {
        void onConfirm();
    }
}
