/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

public class NavigationListeners {

    /** The route a navigation view follows. */
    public static class RouteInfo {
    }

    public interface PoiListener {
    }

    public interface NavigationListener {
    }

    public interface EventCallback {
    }
}
