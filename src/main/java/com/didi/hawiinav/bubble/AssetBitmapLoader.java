/*
 * Static helpers that load images from the app's assets and convert map units. loadBitmap and
 * loadBounds add a "navi/" prefix when inNaviDir is set, while loadNinePatch always adds it. Each
 * loader catches any exception, prints it and returns what it has so far, so callers see a null
 * bitmap or drawable, or an options object without a size, instead of an exception. toGeoPoint and
 * dpToPx are stateless conversions, and the static fields are not read by the methods shown here.
 */
package com.didi.hawiinav.bubble;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.TypedValue;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.util.NaviUtilsBase;

import java.io.InputStream;

public class AssetBitmapLoader extends NaviUtilsBase {

    private static String pendingPath;
    public static String assetDir;
    public static String extraDir = "";
    public static String extraName = "";
    public static long cacheTime;
    public static String label;
    public static boolean enabled;
    /** The status mark sent with the car's state in route requests. */
    public static String statusTag = "";


    /**
     * Returns null when the asset cannot be opened or decoded, so callers must null-check before
     * drawing.
     */
    public static Bitmap loadBitmap(Context context, String assetPath, boolean inNaviDir) {
        if (inNaviDir) {
            assetPath = "navi/" + assetPath;
        }
        AssetManager asset = context.getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = asset.open(assetPath);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * With inJustDecodeBounds set, decodeStream reads only the image header and fills outWidth and
     * outHeight without allocating pixels. If the asset fails to open, the options come back
     * without a size.
     */
    public static BitmapFactory.Options loadBounds(Context context, String assetPath, boolean inNaviDir) {
        if (inNaviDir) {
            assetPath = "navi/" + assetPath;
        }
        AssetManager asset = context.getAssets();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        InputStream is = null;
        try {
            is = asset.open(assetPath);
            BitmapFactory.decodeStream(is, null, opt);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return opt;
    }


    /**
     * Converts degrees to integer microdegrees and truncates toward zero. For example, latitude
     * 39.9087654 times 1e6 is 39908765.4, which is stored as 39908765. A null input returns null.
     */
    public static GeoPoint toGeoPoint(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new GeoPoint(((int) (latLng.latitude * 1e6)), ((int) (latLng.longitude * 1e6)));
    }

    /**
     * Multiplies by the display density and truncates: 10 dp at density 2.75 is 27.5 px and
     * returns 27.
     */
    public static int dpToPx(Context context, int dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        return (int) px;
    }


    // 9 patch picture
    public static NinePatchDrawable loadNinePatch(Context context, String assetPath) {
        // A result is returned only for images that carry a nine-patch chunk. A missing asset or a
        // plain image yields null.
        String path = "navi/" + assetPath;
        AssetManager asset = context.getAssets();
        InputStream is = null;
        NinePatchDrawable nineDrawable = null;
        try {
            is = asset.open(path);
            Bitmap bSrc = BitmapFactory.decodeStream(is);
            is.close();
            // If decoding failed, bSrc is null and this call throws, and the catch below turns
            // that into a null result.
            byte[] chunk = bSrc.getNinePatchChunk();
            boolean result = NinePatch.isNinePatchChunk(chunk);

            // when is ninepatch bitmap, create a 9 patch
            if (result) {
                // The empty Rect gives the drawable zero padding, and the final null is the
                // optional source name.
                nineDrawable = new NinePatchDrawable(context.getResources(), bSrc, chunk, new Rect(), null);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        return nineDrawable;


    }


}
