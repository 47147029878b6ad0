package com.didi.hawiinav.core.model.car;

/**
 * A car drawn on a map layer by the guidance display.
 */
public class CarLocation {
}
