package com.peltelin.driver.order_serving.serving.component.map.helper;

import com.didi.common.navigation.data.RouteData;

/**
 * Keeps the trip map's latest route data (its points, distance and eta) as the route sources hear
 * it.
 */
public final class MapComponentHelper {

    private static volatile RouteData routeData;

    private MapComponentHelper() {
    }

    public static void updateRouteData(RouteData data) {
        routeData = data;
    }
}
