/* Stand-in for the in-house map SDK's bubble bitmap loader (com.didi.map.base.bubble): draws a bubble's side, with a small cache. */
package com.didi.map.base.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseBubbleBitmapLoader {
    protected Context context;
    private final Map<String, Bitmap> bitmaps = new HashMap<>();
    private final Map<String, Drawable> drawables = new HashMap<>();

    public BaseBubbleBitmapLoader(Context context) {
        this.context = context;
    }

    public abstract Bitmap loadBitmap(Bubble bubble, int index);

    protected synchronized Bitmap getCacheBitmap(String key) {
        return bitmaps.get(key);
    }

    protected synchronized void putCacheBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            bitmaps.put(key, bitmap);
        }
    }

    protected synchronized Drawable getCacheDrawable(String key) {
        return drawables.get(key);
    }

    protected synchronized void putCacheDrawable(String key, Drawable drawable) {
        if (key != null && drawable != null) {
            drawables.put(key, drawable);
        }
    }
}
