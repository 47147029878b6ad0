/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the navigation state a route request carries (type only; the callers read no member). */
package com.didi.navi.outer.navigation;

public class NavigationInfo {
}
