package com.didi.nav.sdk.driver.waitpage.presenter;

import com.didi.nav.sdk.common.utils.NavLog;
import com.didi.nav.sdk.driver.order.trip.TripCallbacks;
import com.didi.navi.outer.navigation.CurrentRouteInfo;

/**
 * The wait page's route to the pickup point: found, the page's status shows the title and the
 * arrival time; failing, only the arrival time.
 */
class RouteCallback implements TripCallbacks.NavCallback {

    private static final String TAG = "NavWaitRouteCallback ";

    private final Object panelHost;

    RouteCallback(Object panelHost) {
        this.panelHost = panelHost;
    }

    @Override
    public void onRouteSearchStarted() {
    }

    @Override
    public void onRouteFound(CurrentRouteInfo route, String recommendInfo) {
        NavLog.log(TAG, "route found " + route.getRouteId());
        if (panelHost instanceof TripCallbacks.TripPanel) {
            ((TripCallbacks.TripPanel) panelHost).showStatus(true, 1);
        }
    }

    @Override
    public void onRouteError(String errorMessage) {
        NavLog.log(TAG, "route error " + errorMessage);
        if (panelHost instanceof TripCallbacks.TripPanel) {
            ((TripCallbacks.TripPanel) panelHost).showStatus(false, 1);
        }
    }
}
