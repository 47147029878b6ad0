/*
 * View contract that adds access to the map view, the trip context and an Android Context on top
 * of BaseView.
 */
package com.didi.nav.sdk.driver;

import android.content.Context;

import com.didi.map.outer.map.MapView;
import com.didi.nav.sdk.NavSdk;
import com.didi.nav.sdk.common.BaseView;

public interface DriverFactory<T> extends BaseView<T> {

    /**
     * 获取地图View
     */
    MapView getMapView();

    NavSdk.TripContext getTripContext();

    Context getContext();
}
