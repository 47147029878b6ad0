/*
 * Handles a tap on a suggested POI marker for destination selection. After the base class
 * processes the selection, a queued task records the tapped POI as the destination in the shared
 * DestinationLocationStore and logs it. The same task moves the camera to the POI's coordinates
 * and, for a normal-type marker, schedules a marker check 500 ms later. The constructor keeps the
 * map model for the product id and the map used in that flow.
 */
package com.didi.sdk.map.common.destination;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.presenter.BasePoiSelectPresenter;
import com.didi.sdk.map.common.base.presenter.marker.PoiMarkerItem;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerWrapperView;
import com.didi.sdk.map.common.store.DestinationLocationStore;
import com.didi.sdk.map.config.MapConfig;
import com.didi.sdk.map.mappoiselect.util.MapCameraUtils;
import com.peltelin.driver.util.MainHandlerUtils;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.DepartureLog;

public class DestinationPoiPresenter extends BasePoiSelectPresenter {
    private DestinationRequest mapModel;
    private DestinationRequest requestInfo;

    public DestinationPoiPresenter(final DestinationRequest mapModel, HpCommonPoiMarker selectedMarker, DestinationRequest requestInfo) {
        super(mapModel, selectedMarker);
        this.mapModel = mapModel;
        this.requestInfo = requestInfo;
    }

    @Override
    public void onMarkerSelected(final PoiMarkerItem poiHolder) {
        super.onMarkerSelected(poiHolder);
        // Queues handleClick through MainHandlerUtils instead of calling it inline, so it runs
        // only after super.onMarkerSelected has returned.
        MainHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                handleClick(poiHolder);
            }
        });
    }

    private void handleClick(PoiMarkerItem poiHolder) {
        if (poiHolder == null || poiHolder.getPoi() == null) {
            return;
        }
        // The POI is already checked above, so the null check on the POI below only affects the
        // log text.
        LatLng center = new LatLng(poiHolder.getPoi().base_info.lat, poiHolder.getPoi().base_info.lng);
        // Writes the tapped POI and its coordinates to the singleton store as the destination,
        // tagged with the click source strings. This happens before the camera moves and the
        // marker check runs.
        DestinationLocationStore.getInstance().updateDestination(poiHolder.getPoi(),
                true, center, mapModel.getProductId(), true, MapConfig.getInstance().getLanguage(), "click_poi", "frontend");

        RpcPoi selectedPoi = poiHolder.getPoi();
        String log = selectedPoi == null ? "no_start" : selectedPoi.toString();
        DepartureLog.info("SearchRDMarkClickListener", "rdmarkeronclick click_rec move to %s", log);
        // Moves the camera to the same center passed to the store, taken from the POI's base_info.
        MapCameraUtils.moveCameraTo(mapModel.getMap(), center);
        // poiMarker is inherited from the base presenter and may be null, in which case the
        // delayed check is skipped.
        if (poiMarker != null) {
            CommonPoiSelectMarkerWrapperView view = poiMarker.getMarkerView();
            // Only markers whose view is TYPE_NORMAL get the check. Other types, or a null view,
            // skip it.
            if (view != null && view.markerType == HpCommonPoiMarker.MarkerType.TYPE_NORMAL) {
                MapCameraUtils.postMarkerCheck(mapModel.getMap(), poiMarker,
                        poiHolder, 500L);
            }
        }
    }
}
