package com.didi.sdk.map.common.base.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

/**
 * Sizes marker icons: stretched to a size, or scaled to cover a size and cropped to its middle;
 * and tells tablets (large screens, whose icons are not shrunk) from phones.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The bitmap stretched to width x height; the source itself when the size is unchanged or not positive. */
    public static Bitmap scaleBitmap(Bitmap src, int width, int height) {
        if (src == null || width <= 0 || height <= 0
                || (src.getWidth() == width && src.getHeight() == height)) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * With CENTER_CROP the bitmap is scaled to cover width x height and its middle is cut out;
     * other scale types stretch it. The source is recycled when asked and a new bitmap was made.
     */
    public static Bitmap scaleBitmap(Bitmap src, float width, float height, ImageView.ScaleType scaleType,
                                     boolean recycleSource) {
        int w = Math.round(width);
        int h = Math.round(height);
        if (src == null || w <= 0 || h <= 0 || (src.getWidth() == w && src.getHeight() == h)) {
            return src;
        }
        Bitmap result;
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            float scale = Math.max((float) w / src.getWidth(), (float) h / src.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - src.getWidth() * scale) / 2f, (h - src.getHeight() * scale) / 2f);
            result = Bitmap.createBitmap(w, h, src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888);
            new Canvas(result).drawBitmap(src, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            result = Bitmap.createScaledBitmap(src, w, h, true);
        }
        if (recycleSource && result != src) {
            src.recycle();
        }
        return result;
    }

    /** xhdpi (density 2) and above. */
    public static boolean isHighDensity(Context context) {
        return context != null && context.getResources().getDisplayMetrics().density >= 2f;
    }

    public static boolean isTabletDevice(Context context) {
        if (context == null) {
            return false;
        }
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
