/*
 * Collects the state of the route being navigated: ETA, traffic event, route section, highway
 * facilities, speed and lane data, distances, road code and level, parallel-road info, route ids
 * and labels. Values go in and out through plain setters and getters with no validation or
 * copying, so callers share the same list and array instances. Three nested holders group the ETA,
 * traffic-event and route-section values. clear() resets only some reference fields, and every
 * other field keeps its value until it is overwritten.
 */
package com.didi.nav.sdk.common.data;

import com.didi.navi.core.model.NavHighwayFacility;
import com.didi.navi.core.model.NavSpeedInfo;
import com.didi.navi.core.model.ParallelRoadInfo;
import com.didi.navi.outer.navigation.DynamicRouteListener;
import com.didi.navi.outer.navigation.ParamConInfo;

import java.util.ArrayList;

public class NavRouteData {

    private EtaInfo etaInfo;
    private TrafficEvent trafficEvent;
    private RouteSection routeSection;
    private ArrayList<NavHighwayFacility> facilities;
    private NavSpeedInfo speedInfo;

    private int laneCount;

    private int remainingDistance;

    private String roadCode;

    private int distance;

    private ParamConInfo routeInfo;

    private String code;

    private int level;

    private ParallelRoadInfo parallelRoad;

    private boolean enabled;

    private String name;
    private String mapLabel;
    /**
     * Starts at -1 until setCurrentIndex is called, and clear() does not reset it, so it keeps the
     * last value set.
     */
    private int currentIndex = -1;

    /**
     * Also -1 until set, and likewise left alone by clear().
     */
    private long timeStamp = -1;

    /**
     * 路线ids
     */
    private long[] routeIds;

    /**
     * Groups a traffic event's time, type, label and level; the fields are public and can be
     * changed after construction.
     */
    public static class TrafficEvent {
        public long timestamp;
        public String eventType;

        public String eventLabel;

        public int eventLevel;

        public TrafficEvent(long timestamp, String eventType, String eventLabel, int eventLevel) {
            this.timestamp = timestamp;
            this.eventType = eventType;
            this.eventLabel = eventLabel;
            this.eventLevel = eventLevel;
        }
    }

    /**
     * Eta info
     */
    public static class EtaInfo {

        public long eta;
        public String diffEda;
        public int diffJamLen;
        public int jamLevel;
        public int edaLevel;

        public DynamicRouteListener.TextParam textParam;

        /**
         * Reads textParam at once, so a null textParam throws NullPointerException. eta, diffEda
         * and diffJamLen are copied a single time here, and the textParam reference is kept as
         * well.
         */
        public EtaInfo(int jamLevel, int edaLevel, DynamicRouteListener.TextParam textParam) {
            this.eta = textParam.eta;
            this.diffEda = textParam.diffEda;
            this.diffJamLen = textParam.diffJamLen;
            this.jamLevel = jamLevel;
            this.edaLevel = edaLevel;
            this.textParam = textParam;
        }
    }

    public static class RouteSection {
        public int startIndex;
        public boolean forward;
        public int endIndex;
        public int segmentCount;

        /**
         * Stores the values as given; nothing checks that startIndex and endIndex are in order or
         * that segmentCount matches them.
         */
        public RouteSection(int startIndex, boolean forward, int endIndex, int segmentCount) {
            this.startIndex = startIndex;
            this.forward = forward;
            this.endIndex = endIndex;
            this.segmentCount = segmentCount;
        }
    }

    public EtaInfo getEtaInfo() {
        return etaInfo;
    }

    public void setEtaInfo(EtaInfo etaInfo) {
        this.etaInfo = etaInfo;
    }

    public TrafficEvent getTrafficEvent() {
        return trafficEvent;
    }

    public void setTrafficEvent(TrafficEvent trafficEvent) {
        this.trafficEvent = trafficEvent;
    }

    public RouteSection getRouteSection() {
        return routeSection;
    }

    public void setRouteSection(RouteSection routeSection) {
        this.routeSection = routeSection;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<NavHighwayFacility> getFacilities() {
        return facilities;
    }

    public void setFacilities(ArrayList<NavHighwayFacility> facilities) {
        this.facilities = facilities;
    }

    public NavSpeedInfo getSpeedInfo() {
        return this.speedInfo;
    }

    public void setSpeedInfo(NavSpeedInfo speedInfo) {
        this.speedInfo = speedInfo;
    }

    public int getLaneCount() {
        return laneCount;
    }

    public void setLaneCount(int laneCount) {
        this.laneCount = laneCount;
    }

    /**
     * Returns remainingDistance, the value written by setRemainingDistance, and not the distance
     * field read by getDistanceValue.
     */
    public int getDistance() {
        return remainingDistance;
    }

    public void setRemainingDistance(int remainingDistance) {
        this.remainingDistance = remainingDistance;
    }

    public String getRoadCode() {
        return roadCode;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    /**
     * Reads the distance field, which only setDistanceValue writes.
     */
    public int getDistanceValue() {
        return distance;
    }

    public void setDistanceValue(int distance) {
        this.distance = distance;
    }

    public ParamConInfo getRouteInfo() {
        return routeInfo;
    }

    public void setRouteInfo(ParamConInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ParallelRoadInfo getParallelRoad() {
        return parallelRoad;
    }

    public void setParallelRoad(ParallelRoadInfo parallelRoad) {
        this.parallelRoad = parallelRoad;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public long[] getRouteIds() {
        return routeIds;
    }

    public void setRouteIds(long[] routeIds) {
        this.routeIds = routeIds;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public long getTimeStamp() {
        return timeStamp;
    }


    public void setMapLabel(String mapLabel) {
        this.mapLabel = mapLabel;
    }

    public String getMapLabel() {
        return mapLabel;
    }

    /**
     * Clean up the stored data
     */
    public void clear() {

        // Nulls only these seven references. routeSection, code, name, mapLabel, routeIds,
        // currentIndex, timeStamp and the remaining int and boolean fields keep their values.
        this.speedInfo = null;
        this.roadCode = null;
        this.routeInfo = null;
        this.parallelRoad = null;
        this.facilities = null;
        this.etaInfo = null;
        this.trafficEvent = null;
    }

}
