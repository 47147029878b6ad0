/*
 * Mutable data for one route bubble; index starts at -1, routes starts empty and selected starts
 * false.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.route.data.TrafficSegment;

import java.util.ArrayList;

public class NavBubbleInfo {

    public int index = -1;
    public String name;
    public ArrayList<TrafficSegment> segments;
    public boolean selected = false;
    public int mandatory;
    public ArrayList<com.didi.hawiinav.route.model.NavRoute> routes = new ArrayList<>();
    public String recommendInfo;
}
