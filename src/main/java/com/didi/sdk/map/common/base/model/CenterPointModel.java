package com.didi.sdk.map.common.base.model;

import com.didi.common.map.model.LatLng;

/** The point under the pin that a reverse lookup asks about, and the operation that put it there. */
public class CenterPointModel {

    public final LatLng position;
    public final String source;

    public CenterPointModel(LatLng position, String source) {
        this.position = position;
        this.source = source;
    }
}
