package com.didi.common.navigation.data;

import com.didichuxing.map.maprouter.sdk.base.Waypoint;

import java.util.List;

/**
 * Who navigates and where: the driver, the city and the session token the route server needs,
 * and the waypoints of the trip, if any.
 */
public class NavParams {
    public List<Waypoint> waypoints;
    public String cityId;
    public String driverId;
    public String token;
}
