/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the kind of route a search asks for (only named as a field type). */
package com.didi.navi.outer.navigation;

public class RouteType {
}
