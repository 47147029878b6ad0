package com.didi.sdk.map.mappoiselect;

import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.event.DepartureEvent;
import com.didi.sdk.map.common.base.model.DepartureRequest;
import com.didi.sdk.map.common.base.model.PoiModel;
import com.didi.sdk.store.StoreCallback;
import com.sdk.poibase.PoiMapFactory;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.didi.sdk.map.mappoiselect.model.DepartureAddress;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.ReverseStationsInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the pickup point of the open pickup page and tells the pin's listeners when it changes:
 * the last reverse lookup, the departure address made from it, the start fence and the drag
 * centre. A change of city is told as well.
 */
public class DepartureManager {

    private static final DepartureManager INSTANCE = new DepartureManager();

    private final List<DepartureController.OnDepartureListener> listeners = new CopyOnWriteArrayList<>();
    private DepartureAddress departureAddress;
    private ReverseStationsInfo reverseStationsInfo;
    private FenceInfo startFenceInfo;
    private RpcPoi dragCenterPoi;
    private boolean showName = true;
    private String operationId = "default";

    public static DepartureManager getInstance() {
        return INSTANCE;
    }

    public void addDepartureListener(DepartureController.OnDepartureListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDepartureListener(DepartureController.OnDepartureListener listener) {
        listeners.remove(listener);
    }

    public DepartureAddress getDepartureAddress() {
        return departureAddress;
    }

    public void setReverseStationsInfo(ReverseStationsInfo info) {
        this.reverseStationsInfo = info;
    }

    /** The POIs the last reverse lookup returned around the pin. */
    public List<RpcPoi> getRecommendPois() {
        if (reverseStationsInfo == null || reverseStationsInfo.result == null) {
            return new ArrayList<>();
        }
        return reverseStationsInfo.result;
    }

    /**
     * Makes the departure from a reverse lookup: the given POI, or without one the lookup's start
     * POI (the fetcher has already placed it at latLng). A "frontend" source means the app chose the POI itself.
     */
    public void setDepartureAddress(ReverseStationsInfo info, LatLng latLng, RpcPoi poi, String taskId, String source) {
        RpcPoi address = poi != null ? poi : (info != null ? info.getStartPoi() : null);
        if (address == null) {
            return;
        }
        DepartureAddress departure = new DepartureAddress(address, "frontend".equals(source),
                address.base_info != null ? address.base_info.displayname : null);
        departure.setSource(source);
        if (info != null) {
            departure.setSearchId(info.searchId);
            if (info.startFenceInfo != null) {
                List<FenceInfo> fences = new ArrayList<>();
                fences.add(info.startFenceInfo);
                departure.setFenceInfoList(fences);
            }
        }
        setDepartureAddress(departure);
    }

    /**
     * A POI picked on the map becomes the departure as it is; frontend says the app, not the
     * server, chose it.
     */
    public void selectPoi(RpcPoi poi, boolean frontend, LatLng latLng, String productId, String operation,
                          String source) {
        if (poi == null) {
            return;
        }
        DepartureAddress departure = new DepartureAddress(poi, frontend,
                poi.base_info != null ? poi.base_info.displayname : null);
        departure.setSource(source);
        setDepartureAddress(departure);
    }

    /** Stores the departure and tells the listeners; a city other than the last one's is told too. */
    public void setDepartureAddress(DepartureAddress address) {
        DepartureAddress old = departureAddress;
        departureAddress = address;
        for (DepartureController.OnDepartureListener listener : listeners) {
            listener.onDepartureAddressChanged(address);
        }
        if (address != null && isCityChanged(old, address)) {
            for (DepartureController.OnDepartureListener listener : listeners) {
                listener.onDepartureCityChanged(address);
            }
        }
    }

    private static boolean isCityChanged(DepartureAddress old, DepartureAddress now) {
        if (old == null || old.getAddress() == null || old.getAddress().base_info == null) {
            return false;
        }
        if (now.getAddress() == null || now.getAddress().base_info == null) {
            return false;
        }
        return old.getAddress().base_info.city_id != now.getAddress().base_info.city_id
                || !TextUtils.equals(old.getAddress().base_info.city_name, now.getAddress().base_info.city_name);
    }

    /** Tells the listeners the current departure again, so a page rebuilds what it shows from it. */
    public void refreshDeparture() {
        if (departureAddress == null) {
            return;
        }
        for (DepartureController.OnDepartureListener listener : listeners) {
            listener.onDepartureAddressChanged(departureAddress);
        }
    }

    /** Forgets the departure after a failed lookup; the listeners hear of the reset. */
    public void resetAddress() {
        departureAddress = null;
        for (DepartureController.OnDepartureListener listener : listeners) {
            listener.onDepartureReset();
        }
    }

    /** The operation that moves the pin now ("drag_map", "back_to_loc"...); departures and events carry it. */
    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    /** The pin is looking up the place at latLng; the listeners hear of it. */
    public void notifyLoading(LatLng latLng, String source) {
        for (DepartureController.OnDepartureListener listener : listeners) {
            listener.onDepartureLoading(latLng, source);
        }
    }

    /** A departure event: type 2 (no address for its coordinate) tells the listeners the lookup failed. */
    public void postEvent(DepartureEvent event) {
        if (event.type == 2 && event.data instanceof LatLng) {
            for (DepartureController.OnDepartureListener listener : listeners) {
                listener.onDepartureGeoFailed((LatLng) event.data);
            }
        }
    }

    /**
     * Looks up the place at the request's point through the POI server's place detail (the tree
     * has no pickup-point API): its results are the reverse result; no station points, fences or
     * drag border come with it. The POI model is not sent.
     */
    public void reverseLocation(Map map, PoiModel poiModel, DepartureRequest request,
                                final StoreCallback<ReverseStationsInfo> callback) {
        RpcPoiBaseInfo info = new RpcPoiBaseInfo();
        info.lat = request.latLng.latitude;
        info.lng = request.latLng.longitude;
        PoiMapFactory.createMap(map.getContext()).fetchPoiSuggestions(request.param, new RpcPoi(info),
                new DataCallback<RpcRecSug>() {
                    @Override
                    public void onSuccess(RpcRecSug data) {
                        if (data == null || data.errno != 0 || data.getPoiList() == null || data.getPoiList().isEmpty()) {
                            callback.onError(data == null ? -1 : data.errno);
                            return;
                        }
                        ReverseStationsInfo result = new ReverseStationsInfo();
                        result.result = data.getPoiList();
                        result.searchId = data.search_id;
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(IOException e) {
                        callback.onError(-1);
                    }
                });
    }

    public FenceInfo getStartFenceInfo() {
        return startFenceInfo;
    }

    public void setStartFenceInfo(FenceInfo fenceInfo) {
        this.startFenceInfo = fenceInfo;
    }

    public RpcPoi getDragCenterPoi() {
        return dragCenterPoi;
    }

    public void setDragCenterPoi(RpcPoi poi) {
        this.dragCenterPoi = poi;
    }

    /** Whether the recommended markers show their names. */
    public boolean isShowName() {
        return showName;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
    }
}
