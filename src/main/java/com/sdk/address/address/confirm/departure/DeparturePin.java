package com.sdk.address.address.confirm.departure;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureController60;
import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.map.mappoiselect.bubble.DepartureBubble60;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.address.address.model.ResetPoiResult;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiMapFactory;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The pickup pin of the pickup confirm page: it stands at the map centre; when the map comes to
 * rest after a drag, or after the page moved it, the place under it is looked up and becomes the
 * departure in DepartureManager, whose listeners (the page) hear of it. A place the page picked
 * itself (setPoi) is taken as it is, without a lookup.
 */
public class DeparturePin {

    private static final String TAG = "DeparturePin";
    private static final String BUBBLE_TAG = "pickupconfirm";

    private final Context context;
    private final Map map;
    private PoiSelectParam selectParam;
    private Padding padding = new Padding();
    private DepartureController.OnDepartureListener listener;
    private DepartureController60.DepartureIdleListener idleListener;
    private DepartureBubble60 bubble;
    private String source = "default";
    private RpcPoi pickedPoi;
    private boolean dragging = false;
    private boolean active = false;
    private int lookupId = 0;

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
            if (dragging && active) {
                dragging = false;
                pickedPoi = null;
                source = "drag_map";
                fetchDeparture(map.getCameraPosition().target);
            }
        }
    };

    public DeparturePin(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    /** The page's parameter and the padding that keeps the pin clear of its cards. */
    public void setup(boolean showBubble, PoiSelectParam param, Padding padding) {
        this.selectParam = param;
        if (padding != null) {
            this.padding = padding;
            map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        if (showBubble && map.getMapView() != null) {
            bubble = new DepartureBubble60(map.getMapView(), BUBBLE_TAG);
        }
    }

    /** The page that hears of the departure; null stops telling it. */
    public void setListener(DepartureController.OnDepartureListener listener) {
        if (this.listener != null) {
            DepartureManager.getInstance().removeDepartureListener(this.listener);
        }
        this.listener = listener;
        if (listener != null) {
            DepartureManager.getInstance().addDepartureListener(listener);
        }
    }

    public void setDepartureListener(DepartureController60.DepartureIdleListener listener) {
        this.idleListener = listener;
    }

    public void show() {
        active = true;
        map.addOnMapGestureListener(gestureListener);
    }

    /** Tags the departures that follow: "default", "back_to_loc", "change_city", "rec_poi", "sug_poi". */
    public void setSource(String source) {
        this.source = source;
    }

    /** The place the page picked: the next move takes it as the departure without a lookup. */
    public void setPoi(RpcPoi poi) {
        pickedPoi = poi;
    }

    /** Moves the map to to (from is where the user stands) and makes the place there the departure. */
    public void animateToPoints(LatLng from, LatLng to, boolean animate, float zoom, boolean showBubble,
                                boolean fetchAddress, String coordinateType) {
        if (to == null) {
            return;
        }
        PoiLogger.log(TAG, "animateToPoints from " + from + " to " + to + " (" + coordinateType + ")");
        if (animate) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(to, zoom));
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(to, zoom));
        }
        if (!fetchAddress) {
            return;
        }
        if (pickedPoi != null && pickedPoi.base_info != null) {
            RpcPoi poi = pickedPoi;
            pickedPoi = null;
            lookupId++;
            settle(poi, true, to);
        } else {
            fetchDeparture(to);
        }
    }

    /** Where "back to my place" goes: the last effective fix, or null without one. */
    public ResetPoiResult getResetResult(boolean useLocation) {
        DIDILocation location = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (!useLocation || location == null || !location.isEffective()) {
            return null;
        }
        return new ResetPoiResult(new LatLng(location.getLatitude(), location.getLongitude()), "gcj02");
    }

    public void moveToStationFence(StationFencePoi fencePoi, Padding padding, float zoom) {
        if (fencePoi == null || fencePoi.poi == null || fencePoi.poi.base_info == null) {
            return;
        }
        if (padding != null) {
            map.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }
        source = "station_fence";
        setPoi(fencePoi.poi);
        RpcPoiBaseInfo info = fencePoi.poi.base_info;
        animateToPoints(null, new LatLng(info.lat, info.lng), true, zoom, true, true, info.coordinate_type);
    }

    /** Goes to the area's pickup at index, or its first when index is out of range. */
    public void moveToFunctionArea(StationV2FunctionAreaList areaList, StationV2FunctionArea area, Padding padding, int index) {
        if (area == null || area.pois == null || area.pois.isEmpty()) {
            return;
        }
        StationFencePoi fencePoi = index >= 0 && index < area.pois.size() ? area.pois.get(index) : area.pois.get(0);
        moveToStationFence(fencePoi, padding != null ? padding : this.padding, (float) map.getCameraPosition().zoom);
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseBubble> T getBubble(Class<T> clazz) {
        return clazz.isInstance(bubble) ? (T) bubble : null;
    }

    /** Hides the bubble and what was drawn for the last departure. */
    public void reset() {
        if (bubble != null) {
            bubble.hide();
        }
        if (idleListener != null) {
            idleListener.onDepartureReset();
        }
    }

    /** Tells the page the current departure again. */
    public void refresh() {
        DepartureManager.getInstance().refreshDeparture();
    }

    public void resume() {
        active = true;
    }

    public void pause() {
        active = false;
    }

    public void dismiss() {
        reset();
        active = false;
        lookupId++;
    }

    public void destroy() {
        dismiss();
        map.removeOnMapGestureListener(gestureListener);
        setListener(null);
    }

    /** Looks up the place at latLng; the latest lookup wins, and a failure is told to the page. */
    private void fetchDeparture(final LatLng latLng) {
        final int id = ++lookupId;
        if (listener != null) {
            listener.onDepartureLoading(latLng, source);
        }
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.lat = latLng.latitude;
        info.lng = latLng.longitude;
        PoiMapFactory.createMap(context).fetchPoiSuggestions(selectParam, new RpcPoi(info), new DataCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug data) {
                if (id != lookupId) {
                    return;
                }
                ArrayList<RpcPoi> pois = data == null ? null : data.getPoiList();
                if (pois == null || pois.isEmpty() || pois.get(0) == null || pois.get(0).base_info == null) {
                    failed(latLng);
                    return;
                }
                RpcPoi poi = pois.get(0);
                poi.searchId = data.search_id;
                settle(poi, false, latLng);
            }

            @Override
            public void onFailure(IOException e) {
                if (id == lookupId) {
                    failed(latLng);
                }
            }
        });
    }

    private void settle(RpcPoi poi, boolean frontend, LatLng latLng) {
        DepartureManager.getInstance().selectPoi(poi, frontend, latLng,
                selectParam == null ? "" : String.valueOf(selectParam.productid), "pickupconfirm", source);
        if (idleListener != null) {
            idleListener.onDepartureIdleWithWindSock(poi);
        }
    }

    private void failed(LatLng latLng) {
        if (listener != null) {
            listener.onDepartureGeoFailed(latLng);
        }
    }
}
