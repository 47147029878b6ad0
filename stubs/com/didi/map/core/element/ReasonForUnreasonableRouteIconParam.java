/* Stand-in for the in-house map engine SDK (com.didi.map.core.element): an icon that explains why a route takes a detour. */
package com.didi.map.core.element;

import com.didi.map.outer.model.LatLng;

public class ReasonForUnreasonableRouteIconParam {
    public int type;
    public int trafficRegulationsType;
    public LatLng actualLocation;
    public float iconAngle;
    public long reasonID;
}
