package com.didi.safety.onesdk.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

/** Colours the server sends as text ("#RRGGBB" or "#AARRGGBB"). */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** The colour the text names, or fallback when it is empty or no colour. */
    public static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** A left-to-right gradient between the two colours, white where one is missing. */
    public static GradientDrawable createGradientDrawable(String startColor, String endColor) {
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{parseColor(startColor, Color.WHITE), parseColor(endColor, Color.WHITE)});
    }

    /** A white button with a border of the colour. */
    public static GradientDrawable createBorderDrawable(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(2, parseColor(color, Color.BLACK));
        return drawable;
    }

    /** A round icon background filled with the theme colour. */
    public static GradientDrawable createThemedIconBackground(String color) {
        return createIconBackground(parseColor(color, Color.BLACK));
    }

    public static GradientDrawable createIconBackground(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
