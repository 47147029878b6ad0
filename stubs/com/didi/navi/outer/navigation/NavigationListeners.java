/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

public class NavigationListeners {

    /** The route a navigation view follows. */
    public static class RouteInfo {
    }

    /** Told how a route request with a state callback goes: started, routes found, no route, or timed out. */
    public interface RouteListener {
        void onRouteRequestStart(NavigationStateWrapper wrapper);

        void onRouteRequestFinish(NavigationStateWrapper wrapper);

        void onNoRouteResult(NavigationStateWrapper wrapper);

        void onRouteRequestTimeout(NavigationStateWrapper wrapper);
    }

    /** Told of a route search's result, or that it was cancelled. */
    public interface SearchRouteCallback {
        void onSearchResult(SearchRouteResultWrapper wrapper);

        void onSearchCancel();
    }

    public interface PoiListener {
    }

    public interface NavigationListener {
    }

    public interface EventCallback {
    }
}
