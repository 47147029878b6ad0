/*
 * Extends the base presenter so that tapping a POI marker also selects that POI as the departure
 * and moves the camera to it. The base class handles the event first, then the work is posted to
 * the UI thread. For a common marker of normal type, a marker check is also scheduled 500 ms
 * later.
 */
package com.didi.sdk.map.common.departuremap.presenter;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.presenter.BasePoiSelectPresenter;
import com.didi.sdk.map.common.base.presenter.marker.PoiMarkerItem;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerWrapperView;
import com.didi.sdk.map.config.MapConfig;
import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.map.mappoiselect.util.MapCameraUtils;
import com.peltelin.driver.util.MainHandlerUtils;

/**
 * PoiSelectPresenter
 * <p>
 * Provides some methods to select poi.
 */
public class PoiSelectPresenter extends BasePoiSelectPresenter {

    /**
     * The same request given to super, kept here to reach the map in showPoi.
     */
    private DestinationRequest mapView;

    public PoiSelectPresenter(DestinationRequest mapView, HpCommonPoiMarker
            poiMarker) {
        super(mapView, poiMarker);
        this.mapView = mapView;
    }

    @Override
    public void onMarkerSelected(final PoiMarkerItem callback) {
        // The base handling runs first and synchronously, and showPoi is posted only after it
        // returns.
        super.onMarkerSelected(callback);
        MainHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPoi(callback);
            }
        });
    }

    /**
     * A null info does nothing; the POI from getPoi and its base_info are used without a null
     * check.
     */
    private void showPoi(PoiMarkerItem poiInfo) {
        if (poiInfo == null) {
            return;
        }

        LatLng latLng = new LatLng(poiInfo.getPoi()
                .base_info.lat, poiInfo.getPoi().base_info.lng);

        // Passes true here, where PoiResultHandler passes false; the other arguments match.
        DepartureManager.getInstance().selectPoi(poiInfo.getPoi(), true,
                latLng, MapConfig.getInstance().getProductId(),
                "click_poi", "frontend");

        poiInfo.getPoi();
        MapCameraUtils.moveCameraTo(mapView.getMap(), latLng);

        // 点击common类型Marker
        if (poiMarker != null) {
            CommonPoiSelectMarkerWrapperView poiMarkerPresenter = poiMarker.getMarkerView();
            // Both the wrapper view and its type are checked, so markers of any other type only
            // get the camera move.
            if (poiMarkerPresenter != null && poiMarkerPresenter.markerType == HpCommonPoiMarker.MarkerType.TYPE_NORMAL) {
                MapCameraUtils.postMarkerCheck(mapView.getMap(), poiMarker, poiInfo,  500L);
            }
        }

    }
}
