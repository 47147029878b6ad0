package com.didichuxing.map.maprouter.sdk.base;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.RouteData;

/**
 * A route source with waypoints that hears of them as well.
 */
public interface RouteSourceExt extends ExtraOrder {

    void onRouteReady();

    void onRouteCancel();

    void showToast(String text);

    void onEndChargeDelay(int freezeTime);

    void onRouteBounds(LatLng leftBottom, LatLng rightTop);

    void onWaypointUpdate(Waypoint waypoint);

    void onWaypointStatusChanged(Waypoint waypoint, boolean status);

    void onRouteDataChanged(RouteData data);
}
