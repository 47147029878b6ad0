package com.didi.hawiinav.route.model;

import com.didi.hawiinav.bubble.PbParser;
import com.didi.hawiinav.route.data.PassPoint;
import com.didi.hawiinav.route.data.RouteInfo;
import com.didi.map.base.RouteSectionWithName;
import com.didi.map.core.element.ClickBlockBubbleParam;
import com.didi.map.core.element.ReasonForUnreasonableRouteIconParam;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.trafficevent.RoutePoint;
import com.didi.navi.outer.model.ToastInfo;
import com.didi.navi.outer.model.WaitPickupGuideInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A route the car follows: its id and its points in order, and, for a route that came from the
 * route server, what the response told about it (time, distance, traffic, pass points, tolls).
 */
public class NavRoute {

    public List<LatLng> points;
    private String routeId;

    /** Minutes and metres to the end, as the server gave them. */
    public int etaMinutes;
    public int eda;
    public int eta;
    public long timestamp;
    public byte[] trafficEvent;
    public byte[] extendData;
    public int packageStrategy;
    /** Kind of answer the route came in (1: planned for the request's own parameters). */
    public int resultType;
    public ArrayList<ClickBlockBubbleParam> jamImages;
    public ArrayList<ReasonForUnreasonableRouteIconParam> reasons;
    public String timeoutSlack;
    public int parsedTimeoutSlack;
    public int retryCount;
    public String routeTraitNameTag;
    public boolean highlighted;
    public WaitPickupGuideInfo naviRoute;
    public int restrictType;
    public ArrayList<ToastInfo> toasts;
    public LatLng tollPos;
    public int tollChargePrice;
    public final List<RouteSectionWithName> sections = new ArrayList<>();
    public ArrayList<RoutePoint> trafficLines;
    public ArrayList<Integer> indices;
    public String futureTrafficTag;
    public int futureTrafficTagEta;
    public LatLng futureTrafficPos;
    public ArrayList<ToastInfo> trafficTagItems;
    public List<RoutePoint> segment;
    /** The route as the engine loads it, and the city parameter of its request. */
    public byte[] routeData;
    /** Where on this route the car was, as a reroute from it tells the server. */
    public byte[] segmentInfo;
    /** The events the server sent with this route; a reroute to it sends their data back. */
    public EventInfo eventInfo;
    private String cityParam;

    private PbParser parser;
    private int index;
    private double confidence;
    private int mainSideYawType;
    private String avoidEventId;
    private RouteInfo firstRoute;
    private RouteInfo secondRoute;
    private final List<PassPoint> passPoints = new ArrayList<>();

    public NavRoute(String routeId, List<LatLng> points) {
        this.routeId = routeId;
        this.points = points;
    }

    /** A route read from a server response, whose points are added as they are read. */
    public NavRoute(int etaMinutes, int eda) {
        this.etaMinutes = etaMinutes;
        this.eda = eda;
        this.points = new ArrayList<>();
    }

    public String getRouteId() {
        return routeId;
    }

    public String getCityParam() {
        return cityParam;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    /** The parser that holds the native data this route was read from. */
    public void setParser(PbParser parser) {
        this.parser = parser;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public void setMainSideYawType(int mainSideYawType) {
        this.mainSideYawType = mainSideYawType;
    }

    public void setAvoidEventId(String avoidEventId) {
        this.avoidEventId = avoidEventId;
    }

    public void setFirstRoute(RouteInfo firstRoute) {
        this.firstRoute = firstRoute;
    }

    public void setSecondRoute(RouteInfo secondRoute) {
        this.secondRoute = secondRoute;
    }

    /** The end point the route was asked for. */
    public RouteInfo getSecondRoute() {
        return secondRoute;
    }

    /** Names the route in the navigation data records. */
    public String getTrackId() {
        return routeId + "@" + timestamp;
    }

    /** Adds a pass point, placed at the given shape index and offset when it has none. */
    public void addPassPoint(PassPoint passPoint, int routeIndex, int offset) {
        if (passPoint.routeIndex < 0) {
            passPoint.routeIndex = routeIndex + offset;
        }
        passPoints.add(passPoint);
    }

    public List<PassPoint> getPassPoints() {
        return passPoints;
    }

    /** The first count traffic stretches of the route. */
    public List<RoutePoint> getSegment(int count) {
        if (trafficLines == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(trafficLines.subList(0, Math.min(count, trafficLines.size())));
    }

    /** The server's event data of a route. */
    public static class EventInfo {
        public byte[] data;
    }
}
