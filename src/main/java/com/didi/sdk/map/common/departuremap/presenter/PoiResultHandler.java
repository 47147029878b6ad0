/*
 * Takes a fetched POI, switches to the UI thread through MainHandlerUtils, marks the POI as the
 * departure in DepartureManager and centres the camera on its coordinates. The map comes from the
 * DestinationRequest given to the constructor.
 */
package com.didi.sdk.map.common.departuremap.presenter;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.poi.fetch.PoiFetcher.PoiResultListener;
import com.didi.sdk.map.config.MapConfig;
import com.didi.sdk.map.mappoiselect.DepartureManager;
import com.didi.sdk.map.mappoiselect.util.MapCameraUtils;
import com.peltelin.driver.util.MainHandlerUtils;
import com.sdk.poibase.model.RpcPoi;

/**
 * PoiResultHandler
 * <p>
 * Handles poi results on the main thread.
 */
public class PoiResultHandler implements PoiResultListener {

    /**
     * Supplies the map for camera moves and is not null-checked, so it must be set before a usable
     * POI arrives.
     */
    private DestinationRequest mapState;

    public PoiResultHandler(DestinationRequest mapState) {
        this.mapState = mapState;
    }

    @Override
    public void onPoiResult(final RpcPoi poi) {
        MainHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handlePoi(poi);
            }
        });
    }

    private void handlePoi(RpcPoi poi) {
        // A null POI, or one without base_info, is dropped with no selection and no camera move.
        if (poi != null && poi.base_info != null) {
            LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
            DepartureManager.getInstance().selectPoi(poi, false, latLng,
                    MapConfig.getInstance().getProductId(), "click_poi", "frontend");
            MapCameraUtils.moveCameraTo(mapState.getMap(), latLng);
        }
    }
}
