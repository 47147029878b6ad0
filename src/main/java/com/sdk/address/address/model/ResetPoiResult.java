package com.sdk.address.address.model;

import com.didi.common.map.model.LatLng;

/**
 * Where the pickup pin goes back to when the user asks for the located place: the point and the
 * coordinate type it is given in.
 */
public class ResetPoiResult {

    public LatLng poi;

    public String city;

    public ResetPoiResult(LatLng poi, String city) {
        this.poi = poi;
        this.city = city;
    }
}
