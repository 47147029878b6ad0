package com.didi.map.element.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Screen-density helpers for map element markers.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * True on screens below xxhdpi (density under 3), where the 3x marker icons are too large.
     */
    public static boolean isNot2X(Context context) {
        return context.getResources().getDisplayMetrics().density < 3f;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
