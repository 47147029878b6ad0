/* Stand-in for the in-house map engine SDK (com.didi.map.base): a traffic event on a route as the engine hands it to the map. */
package com.didi.map.base;

import com.didi.map.core.element.TrafficEventElement;
import com.didi.map.outer.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class TrafficEventRoutePoint {
    public int coorIdx;
    public float shapeOffset;
    public LatLng pos;
    public long eventId;
    public int mSubId;
    public int mType;
    public int minShowLevel;
    public int vPriority;
    public int status;
    public String thumbnail_url;
    public String vThumbnailUrl;
    public String[] bubbleText = new String[0];
    public String[] bubbleTextNav = new String[0];

    /** The events of the list that lie at or after (index, offset) of the route, in list order. */
    public static List<TrafficEventElement> filterTrafficEventPoints(List<TrafficEventRoutePoint> points, long routeId, int index, double offset) {
        List<TrafficEventElement> ahead = new ArrayList<>();
        if (points == null) {
            return ahead;
        }
        for (TrafficEventRoutePoint point : points) {
            if (point == null) {
                continue;
            }
            if (point.coorIdx > index || (point.coorIdx == index && point.shapeOffset >= offset)) {
                ahead.add(new TrafficEventElement(routeId, point.eventId, point.coorIdx, point.shapeOffset, point.pos));
            }
        }
        return ahead;
    }
}
