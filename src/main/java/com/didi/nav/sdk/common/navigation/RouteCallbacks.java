package com.didi.nav.sdk.common.navigation;

import com.didi.navi.outer.navigation.CurrentRouteInfo;

/**
 * Answers of the driver navigation's route requests.
 */
public interface RouteCallbacks {

    interface RouteResultCallback {
        void onRouteSearchStarted();

        /** The route found first, with the server's recommendation text. */
        void onRouteFound(CurrentRouteInfo route, String recommendInfo);

        void onRouteError(String errorMessage);
    }
}
