package com.didi.sdk.map.mappoiselect.recommend.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.sdk.map.mappoiselect.R;

/**
 * The circle that shows around a recommended pick-up point while the pin is near it: a filled
 * disc drawn as a marker under the point.
 */
public class SensingCircle {

    public static final int STYLE_DEFAULT = 0;
    /** A ring only, without the fill. */
    public static final int STYLE_RING = 1;

    private static final String TAG = "sensing_circle_tag";
    private static final float DEFAULT_RADIUS_DP = 32f;

    private final Context context;
    private final Map map;
    private final int colorRes;
    private final int style;
    private final float radiusDp;
    private Marker marker;
    private boolean running;

    public SensingCircle(Context context, Map map) {
        this(context, map, R.color.mappoiselect_departure_sensing_circle, STYLE_DEFAULT, DEFAULT_RADIUS_DP);
    }

    public SensingCircle(Context context, Map map, int colorRes, int style, float radiusDp) {
        this.context = context;
        this.map = map;
        this.colorRes = colorRes;
        this.style = style;
        this.radiusDp = radiusDp;
    }

    /** Shows the circle at center and keeps it until stop. */
    public void start(LatLng center) {
        show(center);
        running = marker != null;
    }

    /** Shows the circle at center, or moves it there. */
    public void show(LatLng center) {
        if (map == null || center == null) {
            return;
        }
        if (marker != null) {
            marker.setPosition(center);
            return;
        }
        MarkerOptions options = new MarkerOptions()
                .position(center)
                .icon(BitmapDescriptorFactory.fromBitmap(drawCircle()))
                .anchor(0.5f, 0.5f)
                .clickable(false);
        marker = map.addMarker(TAG, options);
    }

    public boolean isRunning() {
        return running;
    }

    public void stop() {
        running = false;
        if (marker != null) {
            map.removeMarker(marker);
            marker = null;
        }
    }

    private Bitmap drawCircle() {
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.max(2, Math.round(radiusDp * 2 * density));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ContextCompat.getColor(context, colorRes));
        float stroke = 2 * density;
        if (style == STYLE_RING) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f - stroke, paint);
        return bitmap;
    }
}
