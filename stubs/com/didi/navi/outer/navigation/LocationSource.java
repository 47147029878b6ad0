/* Stand-in for the in-house map engine SDK (com.didi.navi.outer.navigation): the source of the engine's location fixes; it answers the last fix it was given. */
package com.didi.navi.outer.navigation;

public class LocationSource {

    public NaviLocation lastLocation;

    public NaviLocation getLastLocation() {
        return lastLocation;
    }
}
