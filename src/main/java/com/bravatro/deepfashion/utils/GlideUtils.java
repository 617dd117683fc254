package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.style.MobileStyle.R;

import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Most Context methods have a Fragment overload that builds the same chain, starting from Glide.a
 * instead of Glide.E.
 */
public class GlideUtils {
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.E(context).m(url).bd().a(imageView);
    }


    public static void loadImage(Fragment context, String url, ImageView imageView) {
        Glide.a(context).m(url).bd().a(imageView);
    }

    /**
     * 回调
     *
     * @param context
     * @param url
     * @param imageView
     * @param listener
     */
    public static void loadImageWithListener(Context context, String url, ImageView imageView, RequestListener listener) {
        Glide.E(context).m(url).c(listener).bd().a(imageView);
    }


    public static void loadResImage(Context context, int resId, ImageView imageView) {
        Glide.E(context).a(resId).bd().a(imageView);
    }

    public static void loadImageWithTransform(Context context, String url, ImageView imageView, int errorResId) {
        Glide.E(context).m(url).c(new jp.wasabeef.glide.transformations.a(context)).bd().m(errorResId).a(imageView);
    }

    public static void loadImageWithTransform(Fragment context, String url, ImageView imageView, int errorResId) {
        // getActivity() returns null while the fragment is detached, so call this only while it is
        // attached.
        Glide.a(context).m(url).c(new jp.wasabeef.glide.transformations.a(context.getActivity())).bd().m(errorResId).a(imageView);
    }

    public static void loadImageNoCache(Context context, String url, ImageView imageView) {
        Glide.E(context).m(url).k(false).bd().a(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView) {
        WeakReference<Drawable> redDrawable = new WeakReference<Drawable>(new ColorDrawable(Color.parseColor("#f0f0f0")));
        // DiskCacheStrategy.RESULT caches the transformed output rather than the original
        // download.
        Glide.E(context).m(url).h(redDrawable.get()).i(redDrawable.get()).k(false).c(DiskCacheStrategy.RESULT).bd().a(imageView);
    }

    public static void loadImageWithPlaceholder(Fragment context, String url, ImageView imageView) {
        WeakReference<Drawable> redDrawable = new WeakReference<Drawable>(new ColorDrawable(Color.parseColor("#f0f0f0")));
        Glide.a(context).m(url).h(redDrawable.get()).i(redDrawable.get()).k(false).c(DiskCacheStrategy.RESULT).bd().a(imageView);
    }

    public static void loadImageWithPlaceholderAndError(Context context, String url, ImageView imageView) {
        WeakReference<Drawable> redDrawable = new WeakReference<Drawable>(new ColorDrawable(Color.parseColor("#f0f0f0")));
        Glide.E(context).m(url).m(R.mipmap.blog_avager).h(redDrawable.get()).i(redDrawable.get()).k(false).bd().c(DiskCacheStrategy.RESULT).a(imageView);
    }

    /**
     * color must be a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB. Anything else
     * throws IllegalArgumentException before any request starts.
     */
    public static void loadImageWithColorPlaceholder(Context context, String url, ImageView imageView, String color) {
        WeakReference<ImageView> imgWeakRef = new WeakReference<ImageView>(imageView);
        final WeakReference<Drawable> redDrawable = new WeakReference<Drawable>(new ColorDrawable(Color.parseColor(color)));
        Glide.E(context).m(url).c(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (isFromMemoryCache) {
                    redDrawable.clear();
                }
                // Returning false lets Glide set the resource on the target itself. Returning true
                // would leave the view untouched.
                return false;
            }

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // Returning false keeps Glide's usual failure handling for the view.
                return false;
            }
        }).h(redDrawable.get()).i(redDrawable.get()).bd().c(DiskCacheStrategy.RESULT).ba().a(imgWeakRef.get());
    }

    public static void loadImageWithResPlaceholder(Context context, String url, ImageView imageView, int resId) {
        WeakReference<ImageView> imgWeakRef = new WeakReference<ImageView>(imageView);
        Glide.E(context).m(url).m(resId).bd().c(DiskCacheStrategy.RESULT).ba().a(imgWeakRef.get());
    }


    /**
     * Same as the Context overload, including the parseColor precondition on color.
     */
    public static void loadImageWithColorPlaceholder(Fragment context, String url, ImageView imageView, String color) {
        WeakReference<ImageView> imgWeakRef = new WeakReference<ImageView>(imageView);
        final WeakReference<Drawable> redDrawable = new WeakReference<Drawable>(new ColorDrawable(Color.parseColor(color)));
        Glide.a(context).m(url).c(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (isFromMemoryCache) {
                    redDrawable.clear();
                }
                return false;
            }

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }
        }).h(redDrawable.get()).i(redDrawable.get()).bd().c(DiskCacheStrategy.RESULT).ba().a(imgWeakRef.get());
    }

    /**
     * 圆角
     *
     * @param context
     * @param url
     * @param imageView
     * @param cornerType
     * @param roundPx
     */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, RoundedCornersTransformation.CornerType cornerType, int roundPx) {
        // roundPx goes through ScreenUtils.dpToPx first, so callers pass dp. The margin is 0, and
        // cornerType selects which corners are rounded.
        Glide.E(context).m(url).k(false).ba().c(new RoundedCornersTransformation(context, ScreenUtils.dpToPx(context, roundPx), 0, cornerType)).bd().a(imageView);
    }

    /**
     * 使用MatrixTransformation缩放
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, int id) {
        Glide.E(context).m(url).c(new MatrixTransformation(context)).bd().m(id).a(imageView);
    }

    /**
     * 暂停加载图片
     *
     * @param context
     */
    public static void pauseRequests(Context context) {
        Glide.D(context).bt();
    }

    /**
     * 加载图片到target
     *
     * @param context
     * @param url
     */
    public static void loadIntoTarget(Context context, String url, com.bumptech.glide.f.b.g target) {
        // A null or empty url loads R.mipmap.launcher instead, so the target always gets a
        // request.
        RequestManager requestManager = Glide.E(context);
        if (!TextUtils.isEmpty(url))
            requestManager.m(url).bg().k(R.mipmap.launcher).a(target);
        else
            requestManager.a(R.mipmap.launcher).bg().a(target);
    }
}
