/* Stand-in for the in-house map engine SDK (com.didi.navi.outer.navigation): only named as a type in the route display contracts. */
package com.didi.navi.outer.navigation;

public class TrafficRouteSectionRequest {
}
