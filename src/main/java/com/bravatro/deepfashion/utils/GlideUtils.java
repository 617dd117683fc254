/*
 * Wraps Glide request chains for loading images into ImageViews or a custom target. Each method
 * starts a request from the given Context or Fragment, so the request follows that host's
 * lifecycle, then adds some mix of listener, placeholder, error image, cache options, crop or
 * bitmap transformation before a single into() call. All loading methods but loadIntoTarget call
 * dontAnimate, so images replace placeholders without a crossfade. The class holds no state.
 */
package com.bravatro.deepfashion.utils;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.style.MobileStyle.R;

import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Most Context methods have a Fragment overload that builds the same chain, starting from
 * Glide.with(Fragment) instead of Glide.with(Context).
 */
public class GlideUtils {
    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }


    public static void loadImage(Fragment context, String url, ImageView imageView) {
        Glide.with(context).load(url).dontAnimate().into(imageView);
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
        // The listener is raw-typed, so it must take a String model and a GlideDrawable resource;
        // returning true from its callbacks stops Glide from setting the result into the view.
        Glide.with(context).load(url).listener(listener).dontAnimate().into(imageView);
    }


    public static void loadResImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).dontAnimate().into(imageView);
    }

    public static void loadImageWithTransform(Context context, String url, ImageView imageView, int errorResId) {
        // errorResId goes to placeholder(), so it shows while loading; no separate error drawable
        // is set, and the loaded picture is cropped to a circle.
        Glide.with(context).load(url).bitmapTransform(new CropCircleTransformation(context)).dontAnimate().placeholder(errorResId).into(imageView);
    }

    public static void loadImageWithTransform(Fragment context, String url, ImageView imageView, int errorResId) {
        // CropCircleTransformation is given the fragment's activity, so the fragment must be
        // attached when this is called.
        Glide.with(context).load(url).bitmapTransform(new CropCircleTransformation(context.getActivity())).dontAnimate().placeholder(errorResId).into(imageView);
    }

    public static void loadImageNoCache(Context context, String url, ImageView imageView) {
        // skipMemoryCache(false) leaves the memory cache in use, so the default memory and disk
        // caching apply.
        Glide.with(context).load(url).skipMemoryCache(false).dontAnimate().into(imageView);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView) {
        // #f0f0f0 paints a flat light grey used for both the loading and the failed state;
        // DiskCacheStrategy.RESULT stores only the resized, transformed result on disk, not the
        // original download.
        WeakReference<Drawable> redDrawable = new WeakReference<Drawable>(new ColorDrawable(Color.parseColor("#f0f0f0")));
        Glide.with(context).load(url).placeholder(redDrawable.get()).error(redDrawable.get()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(imageView);
    }

    public static void loadImageWithPlaceholder(Fragment context, String url, ImageView imageView) {
        WeakReference<Drawable> redDrawable = new WeakReference<Drawable>(new ColorDrawable(Color.parseColor("#f0f0f0")));
        Glide.with(context).load(url).placeholder(redDrawable.get()).error(redDrawable.get()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().into(imageView);
    }

    public static void loadImageWithPlaceholderAndError(Context context, String url, ImageView imageView) {
        WeakReference<Drawable> redDrawable = new WeakReference<Drawable>(new ColorDrawable(Color.parseColor("#f0f0f0")));
        // Shows R.mipmap.blog_avager while loading and the light grey fill only when the load
        // fails.
        Glide.with(context).load(url).placeholder(R.mipmap.blog_avager).error(redDrawable.get()).skipMemoryCache(false).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
    }

    /**
     * color must be a string Color.parseColor accepts, such as "#ff8800"; anything else throws
     * IllegalArgumentException before a request is started.
     */
    public static void loadImageWithColorPlaceholder(Context context, String url, ImageView imageView, String color) {
        WeakReference<ImageView> imgWeakRef = new WeakReference<ImageView>(imageView);
        final WeakReference<Drawable> redDrawable = new WeakReference<Drawable>(new ColorDrawable(Color.parseColor(color)));
        // The listener only clears the weak reference to the color drawable after a memory-cache
        // hit; both callbacks return false, so Glide still sets the image or the error drawable
        // itself.
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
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
        }).placeholder(redDrawable.get()).error(redDrawable.get()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(imgWeakRef.get());
    }

    public static void loadImageWithResPlaceholder(Context context, String url, ImageView imageView, int resId) {
        WeakReference<ImageView> imgWeakRef = new WeakReference<ImageView>(imageView);
        // resId shows while loading and no error drawable is set; centerCrop scales the image to
        // fill the view and cuts off what overflows.
        Glide.with(context).load(url).placeholder(resId).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(imgWeakRef.get());
    }


    public static void loadImageWithColorPlaceholder(Fragment context, String url, ImageView imageView, String color) {
        WeakReference<ImageView> imgWeakRef = new WeakReference<ImageView>(imageView);
        final WeakReference<Drawable> redDrawable = new WeakReference<Drawable>(new ColorDrawable(Color.parseColor(color)));
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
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
        }).placeholder(redDrawable.get()).error(redDrawable.get()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).centerCrop().into(imgWeakRef.get());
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
        // roundPx is treated as dp and converted to pixels by ScreenUtils.dpToPx; the 0 is the
        // transformation's margin, and cornerType picks which corners are rounded.
        Glide.with(context).load(url).skipMemoryCache(false).centerCrop().bitmapTransform(new RoundedCornersTransformation(context, ScreenUtils.dpToPx(context, roundPx), 0, cornerType)).dontAnimate().into(imageView);
    }

    /**
     * 使用MatrixTransformation缩放
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, int id) {
        // MatrixTransformation scales the bitmap to cover the requested size while keeping its
        // aspect ratio; no circular crop is applied, and id is the loading placeholder.
        Glide.with(context).load(url).bitmapTransform(new MatrixTransformation(context)).dontAnimate().placeholder(id).into(imageView);
    }

    /**
     * 暂停加载图片
     *
     * @param context
     */
    public static void pauseRequests(Context context) {
        // Clears Glide's in-memory cache; no request is paused or cancelled.
        Glide.get(context).clearMemory();
    }

    /**
     * 加载图片到target
     *
     * @param context
     * @param url
     */
    public static void loadIntoTarget(Context context, String url, SimpleTarget<Bitmap> target) {
        RequestManager requestManager = Glide.with(context);
        // A null or empty url loads the launcher icon resource directly; otherwise that icon only
        // shows while the url loads, and asBitmap makes the target receive a Bitmap.
        if (!TextUtils.isEmpty(url))
            requestManager.load(url).asBitmap().placeholder(R.mipmap.launcher).into(target);
        else
            requestManager.load(R.mipmap.launcher).asBitmap().into(target);
    }
}
