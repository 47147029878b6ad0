package com.didi.hawiinav.bubble;

import java.util.ArrayList;

/**
 * A route element with its ordered points and name.
 */
public class RouteSegment extends RouteElement {
    public int index = 0;
    public ArrayList<com.didi.hawiinav.route.model.RoutePoint> points;
    public String name;
    /** For a route search's answer: its result code (2: routes found), its flag and the routes. */
    public int code;
    public int flag;
    public ArrayList<com.didi.hawiinav.route.model.NavRoute> routes;
}
