/*
 * Bundles the parameters of one route-planning request: endpoints, search type, toll and strategy
 * options, names, car type and via nodes, plus optional extra info, version, coordinates, speed,
 * accuracy and recent GPS points. Four constructors fill progressively more of these fields. The
 * first always marks hasParams true, while the others take it as an argument. The fields from, to,
 * searchType and provider are inherited from NavStateBase. buildUrl and encode yield null here,
 * and RouteRequest overrides buildUrl to produce a query string.
 */
package com.didi.hawiinav.outer.routeplan;

import com.didi.hawiinav.bubble.NavLocation;
import com.didi.hawiinav.bubble.NavStateBase;
import com.didi.hawiinav.bubble.RouteException;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.RouteRestriction;

import java.util.ArrayList;
import java.util.List;

public class RouteInfo extends NavStateBase {

    /**
     * Each constructor appends the caller's nodes into this list rather than keeping the caller's
     * list. Null or empty input leaves it empty, never null.
     */
    public List<NavLocation> passNodes = new ArrayList<>();
    public boolean avoidTolls;
    public boolean extraOption;
    public int strategy;
    public float weight;
    public String fromName;
    public String toName;
    public int carType;
    public boolean extendedFlag;
    public String extraInfo;
    /**
     * The shortest constructor always sets this true, and the longer ones copy their argument.
     */
    public boolean hasParams = false;
    /**
     * Zero unless the seventeen-argument constructor supplies a value.
     */
    public short version;
    public List<LatLng> latLngs = new ArrayList<>();
    /**
     * Starts null, unlike the list fields above, and no constructor sets it, so readers must check
     * for null.
     */
    public List<RouteRestriction> restrictions = null;
    /** The car's speed and fix accuracy when the request was made, and its recent fixes. */
    private float speed;
    private int accuracy;
    /**
     * Also null until assigned from outside, since no constructor touches it.
     */
    public List<com.didi.navi.outer.navigation.GpsPoint> gpsPoints;

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * Marks hasParams true regardless of input; extraInfo stays null and version stays zero.
     */
    public RouteInfo(com.didi.hawiinav.route.data.RouteInfo from, com.didi.hawiinav.route.data.RouteInfo to, int searchType,
                     boolean avoidTolls, boolean extraOption, int strategy, String provider, float weight, final String fromName, final String toName, int carType, boolean extendedFlag, List<NavLocation> passNodes) {
        this.from = from;
        this.to = to;
        this.searchType = searchType;
        this.avoidTolls = avoidTolls;
        this.extraOption = extraOption;
        this.strategy = strategy;
        this.provider = provider;
        this.weight = weight;
        this.fromName = fromName;
        this.toName = toName;
        this.carType = carType;
        this.extendedFlag = extendedFlag;
        this.hasParams = true;
        if (passNodes != null && passNodes.size() > 0) {
            this.passNodes.addAll(passNodes);
        }
    }

    /**
     * Same as the first constructor, but hasParams comes from the caller.
     */
    public RouteInfo(com.didi.hawiinav.route.data.RouteInfo from, com.didi.hawiinav.route.data.RouteInfo to, int searchType,
                     boolean avoidTolls, boolean extraOption, int strategy, String provider, float weight, final String fromName, final String toName, int carType, boolean extendedFlag, List<NavLocation> passNodes, boolean hasParams) {
        this.from = from;
        this.to = to;
        this.searchType = searchType;
        this.avoidTolls = avoidTolls;
        this.extraOption = extraOption;
        this.strategy = strategy;
        this.provider = provider;
        this.weight = weight;
        this.fromName = fromName;
        this.toName = toName;
        this.carType = carType;
        this.extendedFlag = extendedFlag;
        if (passNodes != null && passNodes.size() > 0) {
            this.passNodes.addAll(passNodes);
        }
        this.hasParams = hasParams;
    }

    /**
     * Adds extraInfo, while version and latLngs keep their defaults of zero and an empty list.
     */
    public RouteInfo(com.didi.hawiinav.route.data.RouteInfo from, com.didi.hawiinav.route.data.RouteInfo to, int searchType,
                     boolean avoidTolls, boolean extraOption, int strategy, String provider, float weight, final String fromName, final String toName, int carType, boolean extendedFlag, List<NavLocation> passNodes, boolean hasParams, String extraInfo) {
        this.from = from;
        this.to = to;
        this.searchType = searchType;
        this.avoidTolls = avoidTolls;
        this.extraOption = extraOption;
        this.strategy = strategy;
        this.provider = provider;
        this.weight = weight;
        this.fromName = fromName;
        this.toName = toName;
        this.carType = carType;
        this.extendedFlag = extendedFlag;
        if (passNodes != null && passNodes.size() > 0) {
            this.passNodes.addAll(passNodes);
        }
        this.hasParams = hasParams;
        this.extraInfo = extraInfo;
    }

    /**
     * The fullest form also sets version and copies latLngs, again only when the given list is
     * non-empty.
     */
    public RouteInfo(com.didi.hawiinav.route.data.RouteInfo from, com.didi.hawiinav.route.data.RouteInfo to, int searchType,
                     boolean avoidTolls, boolean extraOption, int strategy, String provider, float weight,
                     String fromName, String toName, int carType, boolean extendedFlag,
                     List<NavLocation> passNodes, boolean hasParams, String extraInfo, short version, List<LatLng> latLngs) {
        this.from = from;
        this.to = to;
        this.searchType = searchType;
        this.avoidTolls = avoidTolls;
        this.extraOption = extraOption;
        this.strategy = strategy;
        this.provider = provider;
        this.weight = weight;
        this.fromName = fromName;
        this.toName = toName;
        this.carType = carType;
        this.extendedFlag = extendedFlag;
        if (passNodes != null && passNodes.size() > 0) {
            this.passNodes.addAll(passNodes);
        }
        this.hasParams = hasParams;
        this.extraInfo = extraInfo;
        this.version = version;

        if(latLngs != null && latLngs.size() > 0) {
            this.latLngs.addAll(latLngs);
        }
    }

    /**
     * Fixed at 1; RouteRequest does not override it, so requests report 1 as well.
     */
    public int getType() {
        return 1;
    }

    /**
     * The base form has no query to build and returns null; RouteRequest overrides it.
     */
    public String buildUrl(boolean isWayout, int searchType, DriverRouteParamReq driverRouteParamReq) {
        return null;
    }

    /**
     * Always returns null and declares RouteException without throwing it.
     */
    public byte[] encode() throws RouteException {
        return null;
    }
}
