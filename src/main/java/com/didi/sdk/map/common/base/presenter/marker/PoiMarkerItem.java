package com.didi.sdk.map.common.base.presenter.marker;

import com.didi.common.map.model.Marker;
import com.sdk.poibase.model.RpcPoi;

/** A POI drawn around the pin, with its marker on the map. */
public class PoiMarkerItem {

    private final RpcPoi poi;
    private final Marker marker;

    public PoiMarkerItem(RpcPoi poi, Marker marker) {
        this.poi = poi;
        this.marker = marker;
    }

    public RpcPoi getPoi() {
        return poi;
    }

    public Marker getMarker() {
        return marker;
    }
}
