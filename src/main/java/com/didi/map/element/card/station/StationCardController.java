package com.didi.map.element.card.station;

import android.content.Context;

import com.didi.map.element.card.CardParam;
import com.didi.map.element.card.station.view.StationCardParentView;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.poi.StationFencePoi;
import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;
import com.sdk.poibase.model.poi.StationV2Info;

import android.text.TextUtils;

/**
 * Shows the station card of a page: of the stations around the pickup point, the function area
 * that holds the chosen point.
 */
public class StationCardController {

    private final StationCardParentView view;

    public StationCardController(Context context) {
        this.view = new StationCardParentView(context);
    }

    public void showStationCard(AddressParam addressParam, CardParam cardParam, StationV2Info info,
                                RpcPoiBaseInfo selectedPoi,
                                StationCardParentView.StationCardListener listener) {
        view.setListener(listener);
        if (info != null && info.stationList != null && selectedPoi != null) {
            for (StationV2FunctionAreaList station : info.stationList) {
                if (station == null || station.functionAreas == null) {
                    continue;
                }
                for (StationV2FunctionArea area : station.functionAreas) {
                    if (area != null && contains(area, selectedPoi)) {
                        view.show(station, area);
                        return;
                    }
                }
            }
        }
        view.hide();
    }

    private static boolean contains(StationV2FunctionArea area, RpcPoiBaseInfo selectedPoi) {
        if (area.pois == null) {
            return false;
        }
        for (StationFencePoi fencePoi : area.pois) {
            if (fencePoi != null && fencePoi.poi != null && fencePoi.poi.base_info != null
                    && TextUtils.equals(fencePoi.poi.base_info.poi_id, selectedPoi.poi_id)) {
                return true;
            }
        }
        return false;
    }
}
