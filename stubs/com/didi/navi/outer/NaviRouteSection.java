/* Stand-in for the in-house navigation engine SDK (com.didi.navi): only named as a type in the route display contracts. */
package com.didi.navi.outer;

public class NaviRouteSection {
}
