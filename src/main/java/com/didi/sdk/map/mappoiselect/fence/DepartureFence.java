package com.didi.sdk.map.mappoiselect.fence;

/**
 * The departure fence that DepartureMarkerController hands to the recommended markers it creates.
 */
public interface DepartureFence {
}
