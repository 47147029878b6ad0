package com.didi.sdk.map.common.departuremap;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.DepartureRequest;
import com.didi.sdk.map.common.base.model.PoiModel;
import com.didi.sdk.map.common.base.util.LatLngUtils;
import com.didi.sdk.map.common.departure.overlay.DragCircle;
import com.didi.sdk.map.mappoiselect.DepartureController60;
import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble60;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.didi.sdk.map.mappoiselect.util.MapCameraUtils;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * The pickup pin on a map: when the map comes to rest after a drag, the place under the centre is
 * fetched by a {@link DepartureAddressFetcher} (the latest task wins) and becomes the departure in
 * {@link DepartureManager}; the bubble over the pin shows its name. The map needs its view, which
 * holds the bubble.
 */
public class DepartureController extends DepartureController60 {

    private static final String BUBBLE_TAG = "departure";

    private final Map map;
    private final PoiSelectParam param;
    private final DepartureBubble60 addressBubble;
    private final DragCircle dragCircle = new DragCircle();
    private DepartureMapView mapView;
    private DepartureRequest currentRequest;
    private int taskId;
    private boolean dragging;

    private final Map.OnMapGestureListener gestureListener = new Map.OnMapGestureListener() {
        @Override
        public boolean onDown(float x, float y) {
            return false;
        }

        @Override
        public boolean onScroll(float distanceX, float distanceY) {
            dragging = true;
            return false;
        }

        @Override
        public boolean onUp(float x, float y) {
            return false;
        }

        @Override
        public void onMapStable() {
            if (dragging) {
                dragging = false;
                fetch(map.getCameraPosition().target, "drag_map");
            }
        }
    };

    public DepartureController(Map map, PoiSelectParam param) {
        this.map = map;
        this.param = param;
        this.addressBubble = new DepartureBubble60(map.getMapView(), BUBBLE_TAG);
    }

    public void start() {
        map.addOnMapGestureListener(gestureListener);
    }

    /** Stops following the map; a lookup under way is dropped. */
    public void stop() {
        map.removeOnMapGestureListener(gestureListener);
        taskId++;
        addressBubble.hide();
    }

    /** The page's view, which animates the pin while a lookup runs; may stay unset. */
    public void setMapView(DepartureMapView mapView) {
        this.mapView = mapView;
    }

    /** Looks up the place at latLng for the operation that moved the pin there. */
    public void fetch(LatLng latLng, String operation) {
        DepartureManager.getInstance().setOperationId(operation);
        currentRequest = new DepartureRequest(latLng, operation, param);
        DepartureAddressFetcher.start(currentRequest, this, ++taskId);
    }

    public DepartureRequest getCurrentRequest() {
        return currentRequest;
    }

    /** No POI model is shown around this pin. */
    public PoiModel getPoiModel() {
        return null;
    }

    public Map getMap() {
        return map;
    }

    public DepartureMapView getLoadingAnimator() {
        return mapView;
    }

    public DepartureBubble60 getAddressBubble() {
        return addressBubble;
    }

    public DragCircle getDragCircle() {
        return dragCircle;
    }

    public int getTaskId() {
        return taskId;
    }

    /** The lookup of latLng starts: the page hears of it and the old name leaves the bubble. */
    public void setDepartureLocation(LatLng latLng, String source) {
        addressBubble.hide();
        DepartureManager.getInstance().notifyLoading(latLng, source);
    }

    /** The pin went beyond the drag circle: back to its centre, whose place is looked up. */
    public void moveToCenter(LatLng latLng, String operation) {
        LatLng center = dragCircle.getCenter();
        if (center == null) {
            return;
        }
        MapCameraUtils.moveCameraTo(map, center);
        fetch(center, operation);
    }

    public void showFenceBubble(String desc, LatLng latLng, String operation) {
        addressBubble.setText(desc);
        addressBubble.show();
    }

    /** The pin settles on poi (null: where it stands) and the bubble shows the departure's name. */
    public void moveToPoi(RpcPoi poi, String operation) {
        if (poi != null && poi.base_info != null) {
            LatLng at = new LatLng(poi.base_info.lat, poi.base_info.lng);
            if (!LatLngUtils.isSameLatLng(at, map.getCameraPosition().target)) {
                MapCameraUtils.moveCameraTo(map, at);
            }
        }
        DepartureAddress departure = DepartureManager.getInstance().getDepartureAddress();
        if (departure != null) {
            addressBubble.setText(departure.getDisplayName());
            addressBubble.show();
        }
    }
}
