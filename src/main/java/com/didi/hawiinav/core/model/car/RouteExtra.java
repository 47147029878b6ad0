package com.didi.hawiinav.core.model.car;

/** What the engine knows of a route before the first fix. */
public class RouteExtra {

    /** The guidance at the route's start; -1 or null where the engine has nothing. */
    public static class GuardInfo {
        /** Link ids of the route ahead; a 0 ends the list. */
        public long[] lanes;
        public long routeVersion;
        public String versionTag;
        /** Seconds. */
        public int leftTime = -1;
        /** Metres. */
        public int distance = -1;
        public int roadTypeFlag;
        public String roadName;
        public int speedLimit;
        public LaneInfo laneInfo;
        public int[] mainRoadFlags;
    }
}
