package com.didi.sdk.map.common.base.model;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.PoiSelectParam;

/**
 * One lookup of the pickup pin: the point under it, the operation that moved it there, and the
 * page's parameter that the POI server is asked with.
 */
public class DepartureRequest {

    public final LatLng latLng;
    public final String source;
    public final PoiSelectParam param;

    public DepartureRequest(LatLng latLng, String source, PoiSelectParam param) {
        this.latLng = latLng;
        this.source = source;
        this.param = param;
    }
}
