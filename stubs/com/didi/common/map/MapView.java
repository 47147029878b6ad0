/*
 * Stand-in for the in-house map SDK's MapView: an empty view that owns a Map stand-in, hands it
 * its size, and turns touches into the Map's gesture callbacks (a drag moves the camera).
 */
package com.didi.common.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private Map map;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Creates the Map for the given engine. */
    public void init(MapVendor vendor) {
        if (map == null) {
            map = new Map(getContext(), vendor == null ? MapVendor.DIDI : vendor);
            map.setMapView(this);
            if (getWidth() > 0) {
                map.setViewSize(getWidth(), getHeight());
            }
        } else if (vendor != null) {
            map.setMapVendor(vendor);
        }
    }

    public MapVendor getMapVendor() {
        return map == null ? null : map.getMapVendor();
    }

    public Map getMap() {
        return map;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            init(MapVendor.DIDI);
        }
        if (callback != null) {
            post(() -> callback.onMapReady(map));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null) {
            map.setViewSize(w, h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                dragging = false;
                map.dispatchDown(lastX, lastY);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = lastX - event.getX();
                float dy = lastY - event.getY();
                if (dx != 0 || dy != 0) {
                    dragging = true;
                    map.dispatchScroll(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    map.dispatchTap(event.getX(), event.getY(), ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2);
                }
                map.dispatchUp(event.getX(), event.getY());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
    }
}
