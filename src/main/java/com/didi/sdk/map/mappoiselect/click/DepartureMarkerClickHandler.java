/*
 * Handles a recommended marker's detach callback by moving the departure point to that marker's
 * POI. When the departure state is both ready and busy, the work is queued on the shared
 * TaskScheduler and the map pin is set to state 2; otherwise it runs at once. The click itself
 * sets the departure address from the POI coordinates, logs tracking events, moves the camera
 * there and, for a normal-type departure marker, schedules a delayed marker check.
 */
package com.didi.sdk.map.mappoiselect.click;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.mappoiselect.DepartureController;
import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.map.mappoiselect.TaskScheduler;
import com.didi.sdk.map.mappoiselect.extra.IDepartureParamModel;
import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;
import com.didi.sdk.map.mappoiselect.state.DepartureState;
import com.didi.sdk.map.mappoiselect.state.MapPin;
import com.didi.sdk.map.mappoiselect.util.MapCameraUtils;
import com.didi.sdk.map.mappoiselect.track.MapPoiTracker;
import com.didi.sdk.map.mappoiselect.recommend.marker.RecommendMarker;
import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerWrapperView;
import com.sdk.poibase.DepartureLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

public class DepartureMarkerClickHandler implements RecommendMarker.DetachListener {
    private final IDepartureParamModel paramModel;
    private final DepartureState departureState;
    /**
     * May be null; handleClick skips the view check when it is.
     */
    private HpDepartureMarker marker;
    private MapPin mapPin;

    public DepartureMarkerClickHandler(IDepartureParamModel paramModel, HpDepartureMarker marker, DepartureState departureState, MapPin mapPin) {
        this.paramModel = paramModel;
        this.marker = marker;
        this.departureState = departureState;
        this.mapPin = mapPin;
    }

    @Override
    public void onDetached(RecommendMarker markerInfo) {
        // The click is deferred only when a state exists that is both ready and busy; a null,
        // not-ready or idle state runs it immediately.
        if (departureState == null || !departureState.isReady() || !departureState.isBusy()) {
            handleClick(markerInfo);
            return;
        }

        // Defer the click until the pending departure task has finished
        DepartureLog.info("departuretask", "addrun(new MarkerClickRunnable(rdMarker)");
        TaskScheduler.getInstance().addTask(new ClickRunnable(markerInfo));
        if (mapPin != null && departureState != null) {
            // The pin is switched to state 2 right after queuing, while the click waits.
            mapPin.setState(1 + 1);
        }
    }


    private void handleClick(RecommendMarker event) {
        // Without a POI and its base info there is no center to move to, so the click is dropped.
        if (event.getPoi() == null || event.getPoi().base_info == null) {
            return;
        }
        // The clicked flag is raised before the address is set, so anything reacting to the new
        // address already sees it set.
        DepartureController.setMarkerClicked(true);
        // The POI and its base info are known to be present here.
        LatLng center = new LatLng(event.getPoi().base_info.lat, event.getPoi().base_info.lng);
        // Only the coordinates and POI are passed, tagged with the "frontend" source; the other
        // arguments are null.
        DepartureManager.getInstance().setDepartureAddress(null, center, event.getPoi(), null, "frontend");

        FenceInfo fenceInfo = DepartureManager.getInstance().getStartFenceInfo();
        RpcPoi rpcPoi = event.getPoi();
        MapPoiTracker.trackPoiClick(rpcPoi,
                paramModel.getBizId(),
                paramModel.getProductId());
        // Without a start fence, "absorb_no_fence" is reported in place of a fence id.
        MapPoiTracker.trackDeparturePoiInfo(true , true, "click_rec" , fenceInfo == null ? "absorb_no_fence" : fenceInfo.fenceId ,
                (rpcPoi == null) ? "no_searchid" : rpcPoi.searchId , rpcPoi != null ? rpcPoi.base_info : null);
        DepartureLog.d("departuretask", "rdmarkeronclick click_rec move to %s",
                (null == rpcPoi) ? "no_start" : rpcPoi.toString());

        // The camera moves only after the address is set, so it follows the chosen POI's
        // coordinates.
        MapCameraUtils.moveCameraTo(paramModel.getMap(), center);
        if (null != marker) {
            DepartureMarkerWrapperView departureMarkerWrapperView = marker.getMarkerView();
            // The marker check runs only for a TYPE_NORMAL view, 500 ms after the camera move.
            if (null != departureMarkerWrapperView && departureMarkerWrapperView.markerType == HpDepartureMarker.DepartureMarkerType.TYPE_NORMAL) {
                MapCameraUtils.postMarkerCheck(paramModel.getMap(), marker , event , 500L);
            }
        }
    }

    /**
     * Holds the event so the scheduler can later replay handleClick on the enclosing handler, with
     * its current marker and pin.
     */
    private class ClickRunnable implements Runnable {
        RecommendMarker event;

        public ClickRunnable(RecommendMarker event) {
            this.event = event;
        }

        @Override
        public void run() {
            DepartureMarkerClickHandler.this.handleClick(event);
        }
    }
}
