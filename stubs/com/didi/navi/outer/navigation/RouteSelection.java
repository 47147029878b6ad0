/* Stand-in for the in-house navigation engine SDK (com.didi.navi): how a route was selected, handed to NavHostEventListener.onRouteSelected (type only; the callers read no member). */
package com.didi.navi.outer.navigation;

public class RouteSelection {
}
