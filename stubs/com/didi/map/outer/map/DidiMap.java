/* Stand-in for the in-house map engine SDK (com.didi.map.outer): the renderer is not rebuilt; it keeps what the code sets and answers from it. */
package com.didi.map.outer.map;

import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.MapMarker;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DidiMap {
    public static final int MIN_SCALE_LEVEL = 3;
    public static final int MAX_SCALE_LEVEL = 20;

    public interface OnMarkerClickListener {
        boolean onMarkerClick(DMarker marker);

        /** A click on the marker's info window; not consumed unless overridden. */
        default boolean onInfoClick(MapMarker marker) {
            return false;
        }
    }

    public interface OnMapMoveListener {
        void onMapMove();
    }

    public interface MapGestureListener {
        void onGestureEnd();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapLoadListener {
        void onMapLoaded();
    }

    /** A screen area that a route view keeps its content inside. */
    public static class ViewBounds {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public ViewBounds(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    private final MapView mapView;
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<List<LatLng>> lines = new CopyOnWriteArrayList<>();
    private int nextMarkerId;
    private LatLng center = new LatLng(0, 0);
    private int scaleLevel = 16;
    private float rotateAngle;
    private float skewAngle;
    private int lockMode = -1;
    private float pivotX = 0.5f;
    private float pivotY = 0.5f;
    private byte[] trafficData;
    private byte[] trafficEventData;
    private boolean mapLoaded;
    private boolean offRoute;
    private MapGestureListener mapGestureListener;
    private OnMapMoveListener onMapMoveListener;

    public DidiMap(MapView mapView) {
        this.mapView = mapView;
    }

    public MapView getMapView() {
        return mapView;
    }

    public MapMarker addMarker(MarkerOptions options) {
        if (options == null) {
            return null;
        }
        MapMarker marker = new MapMarker(this, "dmarker_" + (nextMarkerId++), options);
        markers.add(marker);
        return marker;
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Draws a line through the points, with its image and width (kept; nothing is rendered). */
    public void addLine(List<LatLng> points, String image, double width) {
        lines.add(points);
    }

    public void removeLine(List<LatLng> points) {
        lines.remove(points);
    }

    public List<List<LatLng>> getLines() {
        return new ArrayList<>(lines);
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        if (update.bounds != null) {
            center = update.bounds.getCenter();
        } else if (update.target != null) {
            center = update.target;
        }
        if (update.scaleLevel >= 0) {
            scaleLevel = Math.max(MIN_SCALE_LEVEL, Math.min(MAX_SCALE_LEVEL, update.scaleLevel));
        }
        lockMode = update.lockMode;
        if (onMapMoveListener != null) {
            onMapMoveListener.onMapMove();
        }
    }

    /** Nothing is drawn, so the camera is moved at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void stopAnimation() {
        // camera moves are applied at once
    }

    public LatLng getCenter() {
        return center;
    }

    public int getScaleLevel() {
        return scaleLevel;
    }

    public int getLockMode() {
        return lockMode;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public void setSkewAngle(float angle) {
        skewAngle = angle;
    }

    public float getSkewAngle() {
        return skewAngle;
    }

    public void setPivot(float x, float y) {
        pivotX = x;
        pivotY = y;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setTrafficData(byte[] data) {
        trafficData = data;
    }

    public byte[] getTrafficData() {
        return trafficData;
    }

    public void setTrafficEventData(byte[] data) {
        trafficEventData = data;
    }

    public byte[] getTrafficEventData() {
        return trafficEventData;
    }

    public void setMapLoaded(boolean loaded) {
        mapLoaded = loaded;
    }

    public boolean isMapLoaded() {
        return mapLoaded;
    }

    public void setOffRoute(boolean offRoute) {
        this.offRoute = offRoute;
    }

    public boolean isOffRoute() {
        return offRoute;
    }

    public void setMapGestureListener(MapGestureListener listener) {
        mapGestureListener = listener;
    }

    /** The end of a user gesture on the map. */
    public void dispatchGestureEnd() {
        if (mapGestureListener != null) {
            mapGestureListener.onGestureEnd();
        }
    }

    public void setOnMapMoveListener(OnMapMoveListener listener) {
        onMapMoveListener = listener;
    }
}
