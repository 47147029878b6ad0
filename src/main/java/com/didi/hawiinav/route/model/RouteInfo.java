/*
 * Describes a route entry with name, summary, tag and optional location, on top of the bubble item
 * data it inherits. Copying and equality each cover a different subset of fields.
 */
package com.didi.hawiinav.route.model;

import com.didi.hawaii.utils.ObjectUtils;
import com.didi.hawiinav.bubble.BubbleItem;
import com.didi.map.outer.model.LatLng;

public class RouteInfo extends BubbleItem {
    public static final int STATUS_OK = 0;

    public String name = "";
    public String summary = "";
    public String tag = "";
    public LatLng location;

    public RouteInfo() {
    }

    /**
     * Copies summary, tag and extraData, and duplicates location into a new LatLng; name keeps its
     * empty default.
     */
    public RouteInfo(RouteInfo other) {
        this.summary = other.summary;
        this.tag = other.tag;
        if (other.location != null) {
            this.location = new LatLng(other.location);
        }
        this.extraData = other.extraData;
    }

    /**
     * Both locations must be set, else the result is false; the limit is inclusive.
     */
    public boolean isWithinDistance(RouteInfo routeInfo, int distance) {
        if (location != null && routeInfo.location != null) {
            return com.didi.map.common.utils.DistanceUtils.distanceBetween(location, routeInfo.location) <= distance;
        }
        return false;
    }

    /**
     * Copies name too, but unlike the copy constructor it does not copy extraData.
     */
    public RouteInfo copy(){
       RouteInfo routeInfo = new RouteInfo();
       routeInfo.name = name;
        routeInfo.summary = summary;
        routeInfo.tag = tag;

        if(location != null){

            routeInfo.location = new LatLng(location);
        }
        return routeInfo;
    }

    @Override
    public boolean equals(Object obj) {
        // Only summary, tag and location count; name and extraData are ignored.
        if (obj instanceof RouteInfo) {
            RouteInfo route = (RouteInfo) obj;
            if (!ObjectUtils.isEqual(route.summary, summary)) {
                return false;
            }

            if (!ObjectUtils.isEqual(route.tag, tag)) {
                return false;
            }
            if (!ObjectUtils.isEqual(route.location, location)) {
                return false;
            }

            return true;
        }

        return false;
    }
}
