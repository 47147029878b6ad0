package com.didi.sdk.map.common.twohundredfortyonecccsxyc.twohundredfortyonenrgmigl;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.model.PoiSelectParam;
import com.didi.sdk.map.common.base.util.PoiMapUtils;
import com.didi.sdk.map.common.base.presenter.BasePoiSelectPresenter;
import com.didi.sdk.map.common.base.presenter.data.PoiSelectInfo;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerWrapperView;
import com.didi.sdk.map.common.poi.PoiSelectManager;
import com.didi.sdk.map.config.MapConfig;
import com.peltelin.driver.util.MainHandlerUtils;

/**
 * PoiSelectPresenter
 * <p>
 * Provides some methods to select poi.
 */
public class PoiSelectPresenter extends BasePoiSelectPresenter {

    private PoiSelectParam mapView;

    public PoiSelectPresenter(PoiSelectParam mapView, HpCommonPoiMarker
            poiMarker) {
        super(mapView, poiMarker);
        this.mapView = mapView;
    }

    @Override
    public void bindCallback(final PoiSelectInfo callback) {
        super.bindCallback(callback);
        // Selection, camera moves and the bubble touch the map, so the work is posted to the UI
        // thread after the base class stores the callback.
        MainHandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPoi(callback);
            }
        });
    }

    /**
     * A null info does nothing; the POI from getRpcPoi and its base_info are used without a null
     * check.
     */
    private void showPoi(PoiSelectInfo poiInfo) {
        if (poiInfo == null) {
            return;
        }

        LatLng latLng = new LatLng(poiInfo.getRpcPoi()
                .base_info.lat, poiInfo.getRpcPoi().base_info.lng);

        // Selection runs before the camera move, and the second argument is true here, unlike the
        // false passed by PoiResultHandler.
        PoiSelectManager.getInstance().selectPoi(poiInfo.getRpcPoi(), true,
                latLng, MapConfig.getInstance().getProductId(),
                "click_poi", "frontend");

        poiInfo.getRpcPoi();
        PoiMapUtils.moveCamera(mapView.getMap(), latLng);

        // 点击common类型Marker
        if (poiMarker != null) {
            CommonPoiSelectMarkerWrapperView poiMarkerPresenter = poiMarker.getMarkerView();
            // The bubble is shown only for a normal-type marker, with a 500 ms argument.
            if (poiMarkerPresenter != null && poiMarkerPresenter.markerType == HpCommonPoiMarker.MarkerType.TYPE_NORMAL) {
                PoiMapUtils.showPoiBubble(mapView.getMap(), poiMarker, poiInfo,  500L);
            }
        }

    }
}
