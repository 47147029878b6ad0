package com.didi.hawiinav.core.model.car;

import com.didi.map.outer.model.LatLng;

/**
 * A location fix as the guidance engine takes it in, and, as a matched point, where the engine put
 * it on the route (segmentIndex below 0: not on the route).
 */
public class RouteGuidanceGPSPoint {
    public int segmentIndex = -1;
    /** Metres from the start of the matched segment. */
    public double shapeOffset;
    public LatLng point;
    public float heading;
    public float accuracy;
    public float velocity;
    /** Seconds. */
    public long timestamp;
    /** 0 a live fix, 1 a replayed one, 2 and 3 estimated while the GPS is out. */
    public int source;
    /** 0 on the road, 1 off it. */
    public int matchedStatus;

    // What the fused location provider adds to the fix, and the raw fix it started from.
    public int flpStatus;
    public float flpConfidence;
    public float flpBearing;
    public float flpVdrConfidence;
    public int gpsProvider;
    public double orgLng;
    public double orgLat;
    public float orgDir;
    public float orgAcc;
    public int satellitesNum;

    public String getGpsLogStr() {
        return point + ",h=" + heading + ",acc=" + accuracy + ",v=" + velocity + ",t=" + timestamp + ",src=" + source;
    }

    public String getLogStr() {
        return getGpsLogStr() + ",seg=" + segmentIndex + ",off=" + shapeOffset + ",flp=" + flpStatus + "/" + flpConfidence;
    }
}
