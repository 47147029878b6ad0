/*
 * Pairs a countdown record with an integer index in one mutable holder.
 */
package com.didi.hawiinav.light;

public class IndexedTrafficLight {
    public TrafficLightCountdownData data;
    public int index;

    public IndexedTrafficLight(TrafficLightCountdownData data, int index) {
        this.data = data;
        this.index = index;
    }
}
