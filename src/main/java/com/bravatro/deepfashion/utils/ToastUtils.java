/*
 * Shows toasts in two ways. The static methods reuse one shared Toast built from the context given
 * to setContext, so a new message replaces the text and duration of the previous one instead of
 * queueing another; setContext must run before the first call. The instance methods build a
 * one-off toast from a custom layout with picture, title and subtitle, cancel the shared toast
 * first, and use the instance Handler to cancel themselves later. Every show is also passed to
 * VdsAgent when its isRightClass check passes.
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.bravatro.deepfashion.base.RhApp;
import com.bravatro.deepfashion.ui.OmnibusDetailActivity;
import com.style.MobileStyle.R;

import java.lang.reflect.Field;

public class ToastUtils {
    /**
     * Reused by all four static show methods; it is created on first use and never reassigned
     * afterwards.
     */
    private static Toast sharedToast = null;
    /**
     * Bound to the Looper of the thread that constructs ToastUtils, so an instance must be built
     * on a thread that has one, normally the main thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Static, so whatever context is passed stays referenced for as long as the class is loaded;
     * toasts from both the static and the instance methods use it.
     */
    private static Context mContext;

    public static void setContext(Context mContext) {
        ToastUtils.mContext = mContext;
    }

    /**
     * text is a string resource id here; the two Text variants take a literal String instead.
     */
    public static void showToastShort(int text){
        if (sharedToast == null){
            sharedToast = Toast.makeText(mContext,text,Toast.LENGTH_SHORT);
        }else {
            sharedToast.setText(text);
            // The duration is reset on every reuse, so a short message that follows a long one is
            // shown short.
            sharedToast.setDuration(Toast.LENGTH_SHORT);
        }
        sharedToast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(sharedToast);
        }
    }

    public static void showToastShortText(String text){
        if (sharedToast == null){
            sharedToast = Toast.makeText(mContext,text,Toast.LENGTH_SHORT);
        }else {
            sharedToast.setText(text);
            sharedToast.setDuration(Toast.LENGTH_SHORT);
        }
        sharedToast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(sharedToast);
        }
    }

    public static void showToastLong(int text){
        if (sharedToast == null){
            sharedToast = Toast.makeText(mContext,text,Toast.LENGTH_LONG);
        }else {
            // Same reuse as showToastShort, but with LENGTH_LONG set on each call.
            sharedToast.setText(text);
            sharedToast.setDuration(Toast.LENGTH_LONG);
        }
        sharedToast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(sharedToast);
        }
    }

    public static void showToastLongText(String text){
        if (sharedToast == null){
            sharedToast = Toast.makeText(mContext,text,Toast.LENGTH_LONG);
        }else {
            sharedToast.setText(text);
            sharedToast.setDuration(Toast.LENGTH_LONG);
        }
        sharedToast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(sharedToast);
        }
    }

    /**
     * 添加合辑toast，点击打开合辑详情
     */
    public void showAddedOmnibusToast(final Activity activity, String picUrl, String title, String subTitle, final String id){
        // Cancels the shared text toast so it does not overlap the custom one; the custom toast is
        // never stored in sharedToast.
        if (sharedToast != null){
            sharedToast.cancel();
        }
        final Toast toast = new Toast(mContext);
        // Anchored to the bottom edge and lifted by 65 dp, converted to pixels for this activity.
        toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.dpToPx(activity,65));
        final View toastView = activity.getLayoutInflater().inflate(R.layout.toast_added_omnibus, null);
        ImageView pic = toastView.findViewById(R.id.iv_picture);
        TextView titleView = toastView.findViewById(R.id.tv_title);
        TextView subTitleview = toastView.findViewById(R.id.tv_sub_title);
        // The picture loads against the application instance rather than the activity, so the
        // request is not tied to the activity's lifecycle.
        GlideUtils.loadImage(RhApp.getInstance(), picUrl, pic);
        // An empty title or subtitle hides its TextView instead of leaving a blank row.
        if (TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(subTitle)){
            subTitleview.setVisibility(View.GONE);
        }else {
            subTitleview.setVisibility(View.VISIBLE);
            subTitleview.setText(subTitle);
        }

        // A tap cancels the toast and opens OmnibusDetailActivity with the id as the String extra
        // "id"; "" + id turns a null id into "null".
        toastView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toast.cancel();
                Intent intent = new Intent(activity, OmnibusDetailActivity.class);
                intent.putExtra("id", "" + id);
                activity.startActivity(intent);
            }
        });
        toast.setView(toastView);
        // 2秒后自动消失
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Glide load on the toast view is cleared before cancelling, whatever the
                // toast's own duration.
                Glide.clear(toastView);
                toast.cancel();
            }
        }, 2000);
        try {
            Object mTN;
            // Reads the toast's private "mTN" object and its "mParams" window params by
            // reflection, then overwrites the flags with only keep-screen-on and not-focusable,
            // dropping any other flag set there. Any reflection failure is printed, and the toast
            // is still shown with unchanged params.
            mTN = getPrivateField(toast, "mTN");
            if (mTN != null) {
                Object mParams = getPrivateField(mTN, "mParams");
                if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    // 允许toast响应触摸事件
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    /**
     * 添加toast  无链接
     */
    public void showAddedToast(final Activity activity, String picUrl, String title, String subTitle){
        // Same flow as showAddedOmnibusToast, except the right-hand view is hidden and no click
        // listener is set, so a tap does nothing.
        if (sharedToast != null){
            sharedToast.cancel();
        }
        final Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.dpToPx(activity,65));
        final View toastView = activity.getLayoutInflater().inflate(R.layout.toast_added_omnibus, null);
        ImageView pic = toastView.findViewById(R.id.iv_picture);
        TextView titleView = toastView.findViewById(R.id.tv_title);
        TextView subTitleview = toastView.findViewById(R.id.tv_sub_title);
        TextView tvRight = toastView.findViewById(R.id.tv_right_back);
        tvRight.setVisibility(View.GONE);
        GlideUtils.loadImage(RhApp.getInstance(), picUrl, pic);
        if (TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        }else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        if (TextUtils.isEmpty(subTitle)){
            subTitleview.setVisibility(View.GONE);
        }else {
            subTitleview.setVisibility(View.VISIBLE);
            subTitleview.setText(subTitle);
        }
        toast.setView(toastView);
        // 2秒后自动消失
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Glide.clear(toastView);
                toast.cancel();
            }
        }, 2000);
        try {
            Object mTN;
            mTN = getPrivateField(toast, "mTN");
            if (mTN != null) {
                Object mParams = getPrivateField(mTN, "mParams");
                if (mParams != null && mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    // 允许toast响应触摸事件
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        toast.show();
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    /**
     * Searches only the fields declared on the object's runtime class, not its superclasses; it
     * makes the field accessible and returns its value, and a missing name throws
     * NoSuchFieldException to the caller.
     */
    private static Object getPrivateField(Object object, String field) throws IllegalAccessException, NoSuchFieldException {
        Field mTN = null;
        mTN = object.getClass().getDeclaredField(field);
        if (mTN != null) {
            mTN.setAccessible(true);
            return mTN.get(object);
        }
        return null;
    }
}
