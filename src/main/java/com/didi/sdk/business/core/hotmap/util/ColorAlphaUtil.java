/*
 * Builds ARGB color ints that keep a color's red, green and blue channels but replace its alpha
 * with a fraction, where 0 is transparent and 1 is opaque. The string overload parses first and
 * hands off to the int overload.
 */
package com.didi.sdk.business.core.hotmap.util;

import android.graphics.Color;

/**
 * Alpha Color 处理工具类
 */
public final class ColorAlphaUtil {

    private static final int MAX_ALPHA = 255;


    private ColorAlphaUtil() {
    }


    public static int withAlpha(String color, float alpha) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so bad
        // input fails here rather than yielding a color.
        return withAlpha(Color.parseColor(color), alpha);
    }

    /**
     * 根据提供的颜色参数及透明度，返回新包含了透明度的颜色
     *
     * @param color 原始颜色
     * @param alpha 透明度
     * @return 新颜色
     */
    public static int withAlpha(int color, float alpha) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Scales and truncates: 0.5 gives 127, 1.2 gives 306 and is lowered to 255, and -0.1 gives
        // -25 and is raised to 0.
        int a = (int) (alpha * MAX_ALPHA);
        /* 判断传入的alpha过大或过小的情况 */
        if (a < 0) {
            a = 0;
        } else if (a > MAX_ALPHA) {
            a = MAX_ALPHA;
        }
        return Color.argb(a, r, g, b);
    }
}
