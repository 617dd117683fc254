package com.bravatro.deepfashion.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * Screen sizes, density and dp conversion, and the colour strings the picture placeholders use.
 */
public class ScreenUtils {

    /**
     * Placeholder colour for a missing or unreadable average hue.
     */
    private static final String DEFAULT_COLOR = "#F2F2F2";

    /**
     * Rounds to the nearest pixel; for example 5dp at density 3 gives 15 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Width of the activity's display, read from its window manager rather than the resources.
     */
    public static int getActivityScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * The platform's status bar height, or 0 where the platform does not define one.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * Height of an image of imgWidth x imgHeight scaled to screenWidth, or 0 when the width is
     * unknown. For example 800 x 1200 at 1080 gives 1620.
     */
    public static int scaleValue(int imgWidth, int imgHeight, int screenWidth) {
        if (imgWidth <= 0 || imgHeight <= 0) {
            return 0;
        }
        return (int) ((long) imgHeight * screenWidth / imgWidth);
    }

    /**
     * Turns an average hue such as "0x5c783b" or "#5c783b" into "#5c783b", a form that
     * Color.parseColor accepts. Anything else gives the default placeholder colour.
     */
    public static String normalizeColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return DEFAULT_COLOR;
        }
        String hex = color.trim();
        if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        } else if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        return hex.matches("[0-9a-fA-F]{6}|[0-9a-fA-F]{8}") ? "#" + hex : DEFAULT_COLOR;
    }

    /**
     * A stable colour for a text, so the same name always gets the same badge colour. The
     * channels are kept between 0x40 and 0xBF so white text stays readable on it.
     */
    public static String colorFromString(String text) {
        int hash = text == null ? 0 : text.hashCode();
        int red = 0x40 + ((hash >> 16) & 0x7F);
        int green = 0x40 + ((hash >> 8) & 0x7F);
        int blue = 0x40 + (hash & 0x7F);
        return String.format("#%02X%02X%02X", red, green, blue);
    }
}
