package com.didi.sdk.map.common.base.model;

import com.didi.common.map.model.LatLng;

/**
 * The point the POI server is asked about, and the coordinate system it is in ("wgs84",
 * "gcj02"); an empty type is filled in from the map's vendor by the store that sends it.
 */
public class SearchTarget {

    public LatLng latLng;
    public String coordinateType;

    public SearchTarget(LatLng latLng) {
        this.latLng = latLng;
    }
}
