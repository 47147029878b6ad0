package com.didi.safety.onesdk.completeRecognize;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/** The capture pages' buttons in the server's theme colours ("#RRGGBB"); a colour that does not parse falls back to the default theme. */
public final class ThemeStyles {
    private static final int DEFAULT_THEME = 0xFFFF7F41;
    private static final float RADIUS = 24f;

    private ThemeStyles() {
    }

    /** A secondary button: outlined in the theme colour. */
    public static GradientDrawable createBackground(String themeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(RADIUS);
        drawable.setColor(Color.WHITE);
        drawable.setStroke(2, textColor(themeColor));
        return drawable;
    }

    public static int textColor(String themeColor) {
        try {
            return Color.parseColor(themeColor);
        } catch (RuntimeException e) {
            return DEFAULT_THEME;
        }
    }

    /** A main button: filled with a left-to-right gradient. */
    public static GradientDrawable createGradientBackground(String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{textColor(startColor), textColor(endColor)});
        drawable.setCornerRadius(RADIUS);
        return drawable;
    }
}
