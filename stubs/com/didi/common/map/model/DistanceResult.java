/* Stand-in for the in-house map SDK: a distance the Map measured, in metres. */
package com.didi.common.map.model;

public class DistanceResult {
    public final double distance;

    public DistanceResult(double distance) {
        this.distance = distance;
    }
}
