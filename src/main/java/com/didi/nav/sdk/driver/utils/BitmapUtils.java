package com.didi.nav.sdk.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Bitmap helpers for the marker icons.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The icon to draw, or null when it could not be loaded. */
    public static Bitmap getBitmap(Context context, Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    /** A mutable copy, so the original stays usable when the copy is recycled. */
    public static Bitmap copyBitmap(Bitmap bitmap) {
        return bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), true);
    }
}
