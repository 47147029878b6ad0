/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

public class NavigationCallbacks {
    public interface RouteSearchCallback {
        void start();

        void onStart();

        void onSearchStart();

        void onSearchResult(SearchRouteResultWrapper wrapper);

        void onSearchFail();
    }

    /** Told of a reroute after the car left its route: started, given up as too slow, and its result. */
    public interface RerouteCallback {
        void onRerouteStart(int type);

        void onRerouteTimeout();

        void onRerouteFailed(java.util.ArrayList<CurrentRouteInfo> routes, String errorCode, String requestId);
    }
}
