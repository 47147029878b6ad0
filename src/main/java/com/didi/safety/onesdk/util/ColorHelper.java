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
}
