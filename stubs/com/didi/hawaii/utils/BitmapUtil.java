/*
 * Stand-in for the map SDK's base library bitmap helpers (com.didi.hawaii.utils).
 */
package com.didi.hawaii.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.didi.hawaii.net.NetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BitmapUtil {

    private static final Map<String, Bitmap> URL_CACHE = new ConcurrentHashMap<>();

    private BitmapUtil() {
    }

    public static Bitmap getBitmapFromAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** A nine-patch drawable of bitmap, using its chunk when it has one, else stretching it whole. */
    public static NinePatchDrawable getNinePathDrawableFromBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk == null || !NinePatch.isNinePatchChunk(chunk)) {
            chunk = null;
        }
        return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
    }

    /** Draws view at its measured size into a new bitmap. */
    public static Bitmap convertViewToBitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        int w = Math.max(1, view.getMeasuredWidth());
        int h = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The image at url when it is already loaded; otherwise null now, and it is fetched in the
     * background and callback is told when it is ready.
     */
    public static Bitmap loadBitmapFromUrl(final String url, final AsyncNetUtils.Callback callback) {
        Bitmap cached = URL_CACHE.get(url);
        if (cached != null) {
            return cached;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    NetUtil.NetResponse response = NetUtil.doGet(url);
                    Bitmap b = BitmapFactory.decodeByteArray(response.bytResponse, 0, response.bytResponse.length);
                    if (b != null) {
                        URL_CACHE.put(url, b);
                    }
                    if (callback != null) {
                        callback.onSuccess(response.bytResponse);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed(-1, e);
                    }
                }
            }
        }).start();
        return null;
    }
}
