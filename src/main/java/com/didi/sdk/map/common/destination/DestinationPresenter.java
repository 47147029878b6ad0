/*
 * Reacts to marker taps on the destination map and estimates a route distance over the suggested
 * markers. onMarkerSelected runs the base handling and then queues handleMarkerClick, which logs
 * the tapped poi, writes it into the shared DestinationLocationStore singleton, recenters the
 * camera and, for normal-type markers, schedules a marker check. calculateRouteDistance reads the
 * marker list from the controller's suggest helper and asks the map to measure a distance to a
 * given end point.
 */
package com.didi.sdk.map.common.destination;

import com.didi.common.map.model.DistanceResult;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.common.map.overlay.MapElement;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.presenter.BasePoiSelectPresenter;
import com.didi.sdk.map.common.base.presenter.marker.PoiMarkerItem;
import com.didi.sdk.map.common.base.util.MapUtils;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerWrapperView;
import com.didi.sdk.map.common.store.DestinationLocationStore;
import com.didi.sdk.map.common.destinationmap.DestinationController;
import com.didi.sdk.map.config.MapConfig;
import com.didi.sdk.map.mappoiselect.util.MapCameraUtils;
import com.didi.sdk.util.collection.CollectionUtils;
import com.peltelin.driver.util.MainHandlerUtils;
import com.sdk.poibase.DepartureLog;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

public class DestinationPresenter extends BasePoiSelectPresenter {
    /**
     * The same request passed to super; it supplies the map, context and product id used in click
     * handling and distance calculation.
     */
    private DestinationRequest model;
    /**
     * Source of the suggest helper for calculateRouteDistance; it is dereferenced there without a
     * null check, so the constructor must receive a non-null controller.
     */
    private DestinationController controller;

    public DestinationPresenter(DestinationRequest model, HpCommonPoiMarker marker,
                                DestinationController controller) {
        super(model, marker);
        this.model = model;
        this.controller = controller;
    }

    @Override
    public void onMarkerSelected(final PoiMarkerItem selected) {
        super.onMarkerSelected(selected);
        // Click handling is queued through MainHandlerUtils, so it runs after
        // super.onMarkerSelected has returned rather than inside it.
        MainHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                handleMarkerClick(selected);
            }
        });
    }

    private void handleMarkerClick(PoiMarkerItem selected) {
        if(selected == null) {
            return;
        }
        // The null check above covers only the item. rpcPoi is null-checked and logged here
        // before getPoi() and its base_info are dereferenced.
        RpcPoi rpcPoi = selected.getPoi();
        String msg;
        if (rpcPoi == null) {
            msg = "no_start";
        } else {
            msg = rpcPoi.toString();
        }
        // The log line is written even when the poi is null, using the placeholder text, so a tap
        // without a poi still leaves a trace.
        DepartureLog.info("destinationtask", "rdmarkeronclick click_rec move to %s", msg);
        if (rpcPoi == null) {
            return;
        }
        // The coordinates come from base_info, which must be set here because it is read directly.
        LatLng markerLatlng = new LatLng(selected.getPoi().base_info.lat,
                selected.getPoi().base_info.lng);
        // The tapped poi is stored as the destination, tagged as a frontend click_poi update,
        // before the camera moves.
        DestinationLocationStore.getInstance().
                updateDestination(selected.getPoi(), true, markerLatlng,
                        model.getProductId(), true,
                        MapConfig.getInstance().getLanguage(),
                        "click_poi", "frontend");
        //处理点击事件
        MapCameraUtils.moveCameraTo(model.getMap(),
                markerLatlng);
        // Only a marker view of TYPE_NORMAL gets the delayed check 500 ms after the move. A
        // missing poiMarker, a missing view or any other marker type skips it.
        if (poiMarker != null) {
            CommonPoiSelectMarkerWrapperView markerWrapperView = poiMarker.getMarkerView();
            if (markerWrapperView != null
                    && markerWrapperView.markerType == HpCommonPoiMarker.MarkerType.TYPE_NORMAL) {
                MapCameraUtils.postMarkerCheck(model.getMap(), poiMarker, selected, 500L);
            }
        }
    }

    /**
     * Returns -1 when there is no suggest helper, when no item has a Marker, or when the map
     * returns null; otherwise it returns the map's distance cast to float.
     */
    public float calculateRouteDistance(LatLng endLatLng) {
        float distance = -1;
        if (controller.getSuggestHelper() != null) {
            List<PoiMarkerItem> markerList = controller.getSuggestHelper().getMarkerList();
            List<MapElement> options = new ArrayList<>();
            List<LatLng> wayPoints = new ArrayList<>();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (!CollectionUtils.isEmpty(markerList)) {
                for (PoiMarkerItem marker : markerList) {
                    Marker option = marker.getMarker();
                    // Items without a drawn Marker are skipped, so options and wayPoints stay
                    // equal in length and order. For example, three items where one lacks a Marker
                    // give two of each.
                    if (option != null) {
                        builder.include(option.getPosition());
                        wayPoints.add(option.getPosition());
                        options.add(option);
                    }
                }
            }
            if (!CollectionUtils.isEmpty(options)) {
                // The default padding is passed to the distance call as left, top, right and
                // bottom insets.
                Padding map = MapUtils.getDefaultPadding(model.getContext());
                DistanceResult result = model.getMap()
                        .calculateDistance(options, wayPoints, map.left, map.top,
                                map.right, map.bottom, endLatLng);
                if (result != null) {
                    distance = (float) result.distance;
                }
            }
        }

        MapUtils.getDefaultPadding(model.getContext());
        return distance;
    }
}
