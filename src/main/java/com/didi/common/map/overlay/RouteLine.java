package com.didi.common.map.overlay;

/**
 * A route drawn on the map as a line through its points.
 */
public interface RouteLine extends Overlay {
}
