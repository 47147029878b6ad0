/* Stand-in for the in-house map engine SDK (com.didi.map.outer): the look of the car marker that a route overlay puts on the map. */
package com.didi.map.outer.model;

public class OverlayOptions extends MarkerOptions {
}
