package com.didi.hawiinav.core.guidance.car;

/** Highway guidance: the junctions ahead, entries and exits, parallel-road hints and fork points. */
public interface HighwayGuideListener {
    void onIntersection(long[] newIntersections, long nextIntersection, String roadName);

    /** serialNumber is null when the junction is neither an entry nor an exit. */
    void onHighwayEntry(String serialNumber);

    void onHighwayExit(String serialNumber);

    void onParallelHint(boolean show, int hintType);

    /** The engine is ready to add a route that leaves at this fork point. */
    void onPassForkPoint(int passForkPoint, String paramJson, boolean isSource);

    /** The engine dropped routes: the one it drives now, the alternatives it keeps, and why. */
    void onDiscardRoute(long routeId, java.util.List<Long> otherRouteIds, int reason);
}
