/*
 * Sizes an ImageView to a screen-width box, then hands GlideUtils a remote URL with an OSS
 * image-processing query appended, or loads a drawable resource directly with Glide. Each URL
 * method returns silently when the host or URL is missing, then edits the view's existing layout
 * params in place, so the view must already hold params. Only loadImage and loadImageForFragment
 * derive a height from the image's own size; every other method makes the box square.
 */
package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadUtils {
    public static void loadImage(Activity activity, ImageView iv, String imgUrl,
                                       String placeHolderColor,int imgWidth,int imgHeight
                                ,int screenWidth) {
        // A null or empty URL leaves the view untouched, keeping its previous size and image.
        if (activity == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }

        int height = 0;

        // Height comes from ScreenUtils.scaleValue on the image's width and height and the target
        // width; a zero or negative result falls back to a 2:3 portrait box, e.g. screenWidth 1080
        // gives 1620.
        height = ScreenUtils.scaleValue(imgWidth, imgHeight, screenWidth);
        if (height <= 0) {
            height = (int) (screenWidth * 1.5);
        }
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = screenWidth;
        params.height = height;
        iv.setLayoutParams(params);
        final String color = ScreenUtils.normalizeColor(placeHolderColor);
        // The query is appended raw, e.g. "a.jpg" with screenWidth 1080 becomes
        // "a.jpg?x-oss-process=image/resize,m_mfit,w_1080", so imgUrl must not already carry a
        // query string of its own.
        StringBuilder imgUrlSb = new StringBuilder(imgUrl)
                .append("?x-oss-process=image/resize,m_mfit,w_")
                .append(screenWidth);
        GlideUtils.loadImageWithColorPlaceholder(activity, imgUrlSb.toString(),
                iv, color);
    }

    /**
     * Fragment counterpart of loadImage with the same sizing and fallback, so the load
     * follows the fragment.
     */
    public static void loadImageForFragment(Fragment fragment, ImageView iv, String imgUrl,
                                            String placeHolderColor,int imgWidth,int imgHeight
                                                  ,int screenWidth) {
        if (fragment == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }

        int height = 0;

        height = ScreenUtils.scaleValue(imgWidth, imgHeight, screenWidth);
        if (height <= 0) {
            // The fallback truncates to int, e.g. screenWidth 375 gives 562, not 562.5.
            height = (int) (screenWidth * 1.5);
        }
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = screenWidth;
        params.height = height;
        iv.setLayoutParams(params);
        final String color = ScreenUtils.normalizeColor(placeHolderColor);
        StringBuilder imgUrlSb = new StringBuilder(imgUrl)
                .append("?x-oss-process=image/resize,m_mfit,w_")
                .append(screenWidth);
        GlideUtils.loadImageWithColorPlaceholder(fragment, imgUrlSb.toString(),
                iv, color);
    }

    /**
     * Both sides become screenWidth, so no image dimensions are needed; the color placeholder is
     * handled as in loadImage.
     */
    public static void loadSquareImage(Activity activity, ImageView iv, String imgUrl,
                                 String placeHolderColor, int screenWidth) {
        if (activity == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }

        ViewGroup.LayoutParams params = iv.getLayoutParams();
        final String color = ScreenUtils.normalizeColor(placeHolderColor);
        params.width = screenWidth;
        params.height = screenWidth;
        iv.setLayoutParams(params);
        StringBuilder imgUrlSb = new StringBuilder(imgUrl)
                .append("?x-oss-process=image/resize,m_mfit,w_")
                .append(screenWidth);
        GlideUtils.loadImageWithColorPlaceholder(activity, imgUrlSb.toString(),
                iv, color);
    }

    /**
     * The box is square, and a drawable resource replaces the color as the placeholder; the load
     * goes through GlideUtils.loadCircleImage.
     */
    public static void loadImageWithPlaceholder(Activity activity, ImageView iv, String imgUrl,
                                 int screenWidth,int placeholder) {
        if (activity == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        iv.setLayoutParams(params);
        StringBuilder imgUrlSb = new StringBuilder(imgUrl)
                .append("?x-oss-process=image/resize,m_mfit,w_")
                .append(screenWidth);

        GlideUtils.loadCircleImage(activity,imgUrlSb.toString(),iv,placeholder);

    }



    /**
     * The box is square, and the load goes through GlideUtils.loadImage with neither a color nor a
     * resource placeholder.
     */
    public static void loadSizedImage(Activity activity, ImageView iv,
                             String imgUrl, int screenWidth) {
        if (activity == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        iv.setLayoutParams(params);
        StringBuilder imgUrlSb = new StringBuilder(imgUrl)
                .append("?x-oss-process=image/resize,m_mfit,w_")
                .append(screenWidth);

        GlideUtils.loadImage(activity, imgUrlSb.toString(), iv);
    }

    /**
     * Local resources need no URL check or resize query; centerCrop fills the square box and
     * dontAnimate skips Glide's transition.
     */
    public static void loadImageResource(Activity activity, ImageView view,
                                         int screenWidth, int imgRes) {
        if (activity == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        view.setLayoutParams(params);
        Glide.with(activity).load(imgRes)
                .centerCrop().dontAnimate().into(view);
    }


}
