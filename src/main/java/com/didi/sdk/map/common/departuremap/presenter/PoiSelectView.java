/*
 * Callbacks reporting a chosen POI, either as coordinates with an address name or as a display
 * name with a city id.
 */
package com.didi.sdk.map.common.departuremap.presenter;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.map.common.base.BaseListener;

public interface PoiSelectView extends BaseListener {
    void onPoiSelected(LatLng latLng, String addressName);

    void onPoiInfoSelected(String displayName, LatLng latLng, String cityId);
}
