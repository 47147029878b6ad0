/* Stand-in for the in-house map SDK's asset reader (com.didi.map.common): bitmaps from the app's assets. */
package com.didi.map.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class MapAssets {
    private MapAssets() {
    }

    /** The asset decoded with the options; null when it is missing or not an image. */
    public static Bitmap bitmap(Context context, String assetPath, BitmapFactory.Options options) {
        if (context == null || assetPath == null) {
            return null;
        }
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
