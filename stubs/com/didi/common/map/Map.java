/*
 * Stand-in for the in-house map SDK's Map (the renderer is not rebuilt): it keeps the camera,
 * padding, markers and overlay data that the code sets, tells the registered listeners of camera
 * moves and gestures, and answers from that state. Nothing is drawn.
 */
package com.didi.common.map;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;

import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.DistanceResult;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.MarkerOptions;
import com.didi.common.map.model.Padding;
import com.didi.common.map.model.tile.TileLayerDelegate;
import com.didi.common.map.model.tile.TileOverlay;
import com.didi.common.map.model.tile.TileOverlayOptions;
import com.didi.common.map.overlay.MapElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Map implements TileLayerDelegate {
    public static final double MIN_ZOOM = 3;
    public static final double MAX_ZOOM = 22;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapGestureListener {
        boolean onDown(float x, float y);

        boolean onScroll(float distanceX, float distanceY);

        boolean onUp(float x, float y);

        void onMapStable();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface SceneListener {
        void onZoomChanged(double zoom);
    }

    public interface VendorChangeListener {
        void onVendorChanged(MapVendor vendor);
    }

    public interface OnMapVendorChangeListener {
        void onMapVendorChanged(MapVendor mapVendor);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    /** The render target a camera is bound to. */
    public static class requestTag {
    }

    /** Where the car marker's info window is shown. */
    public enum ERR_ENGINE_BUSY {
        TOP, BOTTOM, LEFT, RIGHT
    }

    private final Context context;
    private MapVendor mapVendor;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 16, 0, 0);
    private final Padding padding = new Padding();
    private int viewWidth;
    private int viewHeight;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private int nextMarkerId;
    private final List<TileOverlayController> tileOverlays = new CopyOnWriteArrayList<>();
    private List<LatLng> tilePoints = new ArrayList<>();
    private Rect[] collisionRects = new Rect[0];
    private byte[] parkArea;
    private byte[] overlayImage;
    private byte[] overlayData;
    private boolean loaded;
    private OnMapLoadedCallback onMapLoadedCallback;
    private final List<OnCameraChangeListener> cameraChangeListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapGestureListener> gestureListeners = new CopyOnWriteArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new CopyOnWriteArrayList<>();
    private final List<SceneListener> sceneListeners = new CopyOnWriteArrayList<>();
    private final List<OnMapVendorChangeListener> vendorListeners = new CopyOnWriteArrayList<>();
    private final List<VendorChangeListener> vendorChangeListeners = new CopyOnWriteArrayList<>();

    public Map(Context context, MapVendor vendor) {
        this.context = context;
        this.mapVendor = vendor;
    }

    public Context getContext() {
        return context;
    }

    private MapView mapView;
    private boolean centerMarkerVisible = true;
    private boolean mapLogoVisible = true;

    /** The view that shows this map; null for a map made without one. */
    public MapView getMapView() {
        return mapView;
    }

    void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    /** Whether the engine's own marker at the map centre shows. */
    public void setCenterMarkerVisible(boolean visible) {
        centerMarkerVisible = visible;
    }

    public void setMapLogoVisible(boolean visible) {
        mapLogoVisible = visible;
    }

    public MapVendor getMapVendor() {
        return mapVendor;
    }

    /** Switches the engine and tells the vendor listeners. */
    public void setMapVendor(MapVendor vendor) {
        if (vendor == mapVendor) {
            return;
        }
        mapVendor = vendor;
        for (OnMapVendorChangeListener l : vendorListeners) {
            l.onMapVendorChanged(vendor);
        }
        for (VendorChangeListener l : vendorChangeListeners) {
            l.onVendorChanged(vendor);
        }
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    // ---- view size, set by the MapView on layout
    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        if (!loaded && width > 0 && height > 0) {
            loaded = true;
            if (onMapLoadedCallback != null) {
                onMapLoadedCallback.onMapLoaded();
            }
        }
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
        if (loaded && callback != null) {
            callback.onMapLoaded();
        }
    }

    // ---- camera
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            return;
        }
        LatLng target = update.target != null ? update.target : cameraPosition.target;
        double zoom = Double.isNaN(update.zoom) ? cameraPosition.zoom : update.zoom;
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            Padding p = update.padding != null ? update.padding : new Padding();
            zoom = zoomToFit(update.bounds, p.left, p.right, p.top, p.bottom);
        }
        setCamera(new CameraPosition(target, zoom, cameraPosition.tilt, cameraPosition.bearing));
    }

    /** The stand-in has no animation: the camera is moved at once and the callback told so. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void stopAnimation() {
        // camera moves are applied at once, so no animation is ever running
    }

    private void setCamera(CameraPosition position) {
        double zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        double oldZoom = cameraPosition.zoom;
        cameraPosition = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        for (OnCameraChangeListener l : cameraChangeListeners) {
            l.onCameraChange(cameraPosition);
        }
        if (zoom != oldZoom) {
            for (SceneListener l : sceneListeners) {
                l.onZoomChanged(zoom);
            }
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding.left = left;
        padding.top = top;
        padding.right = right;
        padding.bottom = bottom;
    }

    public Padding getPadding() {
        return new Padding(padding.left, padding.top, padding.right, padding.bottom);
    }

    // ---- gestures, fed by the MapView's touch events
    public void dispatchDown(float x, float y) {
        for (OnMapGestureListener l : gestureListeners) {
            l.onDown(x, y);
        }
    }

    /** Drags the map by a pixel distance: the camera target follows the finger. */
    public void dispatchScroll(float distanceX, float distanceY) {
        PointF c = projection.toScreenLocation(cameraPosition.target);
        LatLng target = projection.fromScreenLocation(new PointF(c.x + distanceX, c.y + distanceY));
        for (OnMapGestureListener l : gestureListeners) {
            l.onScroll(distanceX, distanceY);
        }
        setCamera(new CameraPosition(target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing));
    }

    public void dispatchUp(float x, float y) {
        for (OnMapGestureListener l : gestureListeners) {
            l.onUp(x, y);
        }
        for (OnMapGestureListener l : gestureListeners) {
            l.onMapStable();
        }
    }

    /** A tap: the topmost visible marker whose anchor is within the touch slop is clicked. */
    public boolean dispatchTap(float x, float y, float slop) {
        Marker hit = null;
        for (Marker m : markers) {
            if (!m.isVisible() || m.getPosition() == null) {
                continue;
            }
            PointF p = projection.toScreenLocation(m.getPosition());
            if (Math.abs(p.x - x) <= slop && Math.abs(p.y - y) <= slop && (hit == null || m.getZIndex() >= hit.getZIndex())) {
                hit = m;
            }
        }
        if (hit == null) {
            return false;
        }
        if (hit.getOnClickListener() != null && hit.getOnClickListener().onMarkerClick(hit)) {
            return true;
        }
        for (OnMarkerClickListener l : markerClickListeners) {
            if (l.onMarkerClick(hit)) {
                return true;
            }
        }
        return true;
    }

    // ---- markers
    public Marker addMarker(MarkerOptions options) {
        return addMarker(null, options);
    }

    public Marker addMarker(String group, MarkerOptions options) {
        if (options == null) {
            return null;
        }
        Marker marker = new Marker(this, "marker_" + (nextMarkerId++), group, options);
        markers.add(marker);
        return marker;
    }

    public com.didi.common.map.model.collision.CollisionGroup addCollisionGroup(
            com.didi.common.map.model.collision.CollisionGroupOption option) {
        return new com.didi.common.map.model.collision.CollisionGroup(this, option);
    }

    public void remove(MapElement element) {
        if (element instanceof Marker) {
            removeMarker((Marker) element);
        }
    }

    public void removeMarker(Marker marker) {
        if (marker != null && markers.remove(marker)) {
            marker.markRemoved();
        }
    }

    public void removeMarkersByGroup(String group) {
        for (Marker m : markers) {
            if (group != null && group.equals(m.getGroup())) {
                removeMarker(m);
            }
        }
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Marker> getMarkersByGroup(String group) {
        List<Marker> list = new ArrayList<>();
        for (Marker m : markers) {
            if (group != null && group.equals(m.getGroup())) {
                list.add(m);
            }
        }
        return list;
    }

    // ---- tile overlays: the map is the tile layer's delegate
    @Override
    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlayController controller = new TileOverlayController(this, "tile_" + (nextMarkerId++), options);
        controller.setPoints(tilePoints);
        TileOverlay overlay = new TileOverlay(controller);
        overlay.setStyle(options);
        controller.overlay = overlay;
        tileOverlays.add(controller);
        return overlay;
    }

    /** The points of the tile layer, handed to each of its overlays. */
    @Override
    public void setPoints(List<LatLng> points) {
        tilePoints = points == null ? new ArrayList<>() : new ArrayList<>(points);
        for (TileOverlayController c : tileOverlays) {
            c.setPoints(tilePoints);
        }
    }

    @Override
    public void clear() {
        tileOverlays.clear();
    }

    @Override
    public void remove() {
        clear();
        tilePoints = new ArrayList<>();
    }

    void removeTileOverlay(TileOverlayController controller) {
        tileOverlays.remove(controller);
    }

    public List<TileOverlay> getTileOverlays() {
        List<TileOverlay> list = new ArrayList<>();
        for (TileOverlayController c : tileOverlays) {
            list.add(c.overlay);
        }
        return list;
    }

    public void setCollisionRects(Rect[] rects) {
        collisionRects = rects == null ? new Rect[0] : rects;
    }

    public Rect[] getCollisionRects() {
        return collisionRects;
    }

    // ---- overlay data handed to the engine as bytes
    public void setParkArea(byte[] data, int length) {
        parkArea = copy(data, length);
    }

    public byte[] getParkArea() {
        return parkArea;
    }

    public void setOverlayImage(byte[] data, int length) {
        overlayImage = copy(data, length);
    }

    public byte[] getOverlayImage() {
        return overlayImage;
    }

    public void setOverlayData(byte[] data, int length) {
        overlayData = copy(data, length);
    }

    public byte[] getOverlayData() {
        return overlayData;
    }

    private static byte[] copy(byte[] data, int length) {
        if (data == null || length <= 0) {
            return null;
        }
        byte[] out = new byte[Math.min(length, data.length)];
        System.arraycopy(data, 0, out, 0, out.length);
        return out;
    }

    // ---- best view
    private static List<LatLng> collect(List<? extends MapElement> elements, List<LatLng> points, LatLng extra) {
        List<LatLng> all = new ArrayList<>();
        if (elements != null) {
            for (MapElement e : elements) {
                if (e instanceof Marker && ((Marker) e).getPosition() != null) {
                    all.add(((Marker) e).getPosition());
                }
            }
        }
        if (points != null) {
            for (LatLng p : points) {
                if (p != null) {
                    all.add(p);
                }
            }
        }
        if (extra != null) {
            all.add(extra);
        }
        return all;
    }

    /** The bounds of the elements' positions, the points and the extra point; null when there are none. */
    public LatLngBounds calculateBounds(List<? extends MapElement> elements, List<LatLng> points, int left, int right,
                                        int top, int bottom, LatLng extra) {
        List<LatLng> all = collect(elements, points, extra);
        if (all.isEmpty()) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : all) {
            builder.include(p);
        }
        return builder.build();
    }

    /** The camera that shows all given elements and points inside the padded view; null when there are none. */
    public CameraPosition calculateBestView(List<? extends MapElement> elements, List<LatLng> points, int left,
                                            int right, int top, int bottom, LatLng extra) {
        LatLngBounds bounds = calculateBounds(elements, points, left, right, top, bottom, extra);
        if (bounds == null) {
            return null;
        }
        return new CameraPosition(bounds.getCenter(), zoomToFit(bounds, left, right, top, bottom), 0, 0);
    }

    /** The greatest distance in metres from the end point to any element or point; null without an end point. */
    public DistanceResult calculateDistance(List<? extends MapElement> elements, List<LatLng> points, int left,
                                            int top, int right, int bottom, LatLng end) {
        if (end == null) {
            return null;
        }
        double max = 0;
        for (LatLng p : collect(elements, points, null)) {
            max = Math.max(max, distanceBetween(end, p));
        }
        return new DistanceResult(max);
    }

    double zoomToFit(LatLngBounds bounds, int left, int right, int top, int bottom) {
        double w = Math.max(1, viewWidth - left - right);
        double h = Math.max(1, viewHeight - top - bottom);
        double dx = Projection.worldX(bounds.northeast.longitude, 0) - Projection.worldX(bounds.southwest.longitude, 0);
        double dy = Projection.worldY(bounds.southwest.latitude, 0) - Projection.worldY(bounds.northeast.latitude, 0);
        double zoom = MAX_ZOOM;
        if (dx > 0) {
            zoom = Math.min(zoom, Math.log(w / dx) / Math.log(2));
        }
        if (dy > 0) {
            zoom = Math.min(zoom, Math.log(h / dy) / Math.log(2));
        }
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Great-circle distance in metres. */
    public static double distanceBetween(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371009 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    // ---- listeners
    public void addOnCameraChangeListener(OnCameraChangeListener l) {
        if (l != null && !cameraChangeListeners.contains(l)) cameraChangeListeners.add(l);
    }

    public void removeOnCameraChangeListener(OnCameraChangeListener l) {
        cameraChangeListeners.remove(l);
    }

    public void addOnMapGestureListener(OnMapGestureListener l) {
        if (l != null && !gestureListeners.contains(l)) gestureListeners.add(l);
    }

    public void removeOnMapGestureListener(OnMapGestureListener l) {
        gestureListeners.remove(l);
    }

    public void addOnMarkerClickListener(OnMarkerClickListener l) {
        if (l != null && !markerClickListeners.contains(l)) markerClickListeners.add(l);
    }

    public void removeOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListeners.remove(l);
    }

    public void addSceneListener(SceneListener l) {
        if (l != null && !sceneListeners.contains(l)) sceneListeners.add(l);
    }

    public void removeSceneListener(SceneListener l) {
        sceneListeners.remove(l);
    }

    public void addOnMapVendorChangeListener(OnMapVendorChangeListener l) {
        if (l != null && !vendorListeners.contains(l)) vendorListeners.add(l);
    }

    public void removeOnMapVendorChangeListener(OnMapVendorChangeListener l) {
        vendorListeners.remove(l);
    }

    public void setVendorChangeListener(VendorChangeListener l) {
        vendorChangeListeners.clear();
        if (l != null) vendorChangeListeners.add(l);
    }
}
