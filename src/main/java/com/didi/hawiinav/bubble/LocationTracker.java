package com.didi.hawiinav.bubble;

/**
 * Follows the car from the location a navigation's data source gives at its start.
 */
public class LocationTracker {

    private final NavLocation start;

    public LocationTracker(NavLocation start) {
        this.start = start;
    }
}
