package com.didi.sdk.foundation.map.xmaprouter.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.didi.map.element.draw.util.MapPointConverter;

/**
 * Draws a view that is not on screen into a bitmap, at the size it wants, for a map marker's icon.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The view drawn at its wrapped size; null when it wants no size at all. */
    public static Bitmap fromView(View view) {
        return MapPointConverter.viewToBitmap(view);
    }
}
