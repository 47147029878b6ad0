package com.didi.sdk.map.common.destination;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.model.MapModel;
import com.didi.sdk.map.common.base.presenter.BasePoiSelectPresenter;
import com.didi.sdk.map.common.base.presenter.data.PoiHolder;
import com.didi.sdk.map.common.base.util.PoiMapUtils;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerWrapperView;
import com.didi.sdk.map.config.MapConfig;
import com.peltelin.driver.util.MainHandlerUtils;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.DepartureLog;

/**
 * Presenter for picking a destination POI on the map: a selection reports the address, moves the
 * camera and shows the marker bubble.
 */
public class DestinationPoiPresenter extends BasePoiSelectPresenter {
    private MapModel mapModel;
    private RequestInfo requestInfo;

    public DestinationPoiPresenter(final MapModel mapModel, HpCommonPoiMarker selectedMarker, RequestInfo requestInfo) {
        super(mapModel, selectedMarker);
        this.mapModel = mapModel;
        this.requestInfo = requestInfo;
    }

    @Override
    public void onPoiSelected(final PoiHolder poiHolder) {
        super.onPoiSelected(poiHolder);
        // The click handling is posted to the main thread, so it runs after the base class has
        // handled the selection.
        MainHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                handleClick(poiHolder);
            }
        });
    }

    private void handleClick(PoiHolder poiHolder) {
        if (poiHolder == null) {
            return;
        }
        // Dereferences the POI and its base_info before the null check on the POI below, so that
        // check only affects the log text.
        LatLng center = new LatLng(poiHolder.getPoi().base_info.lat, poiHolder.getPoi().base_info.lng);
        DestinationManager.getInstance().updateAddressResult(poiHolder.getPoi(),
                true, center, MapConfig.getInstance().getLanguage(), "click_poi", "frontend");

        RpcPoi selectedPoi = poiHolder.getPoi();
        String log = selectedPoi == null ? "no_start" : selectedPoi.toString();
        DepartureLog.info("SearchRDMarkClickListener", "rdmarkeronclick click_rec move to %s", log);
        PoiMapUtils.moveCamera(mapModel.getMap(), center, true);
        if (selectedMarker != null) {
            CommonPoiSelectMarkerWrapperView view = selectedMarker.getMarkerView();
            // Only a normal-type marker view gets the bubble, shown with a 500 ms delay argument.
            if (view != null && view.markerType == HpCommonPoiMarker.MarkerType.TYPE_NORMAL) {
                PoiMapUtils.showMarkerBubble(mapModel.getMap(), selectedMarker,
                        poiHolder, 500L);
            }
        }
    }
}
