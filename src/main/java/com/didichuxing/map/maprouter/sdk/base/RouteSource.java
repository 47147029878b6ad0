package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.RouteData;

/**
 * A route source that hears what becomes of its route.
 */
public interface RouteSource extends ExtraOrder {

    void onEndChargeDelay(int seconds);

    void onRouteReady();

    void onRouteCancel();

    void showToast(String text);

    void onRouteBounds(LatLng leftBottom, LatLng rightTop);

    void onRouteError(String errorMsg);

    void onRouteDataChanged(RouteData data);
}
