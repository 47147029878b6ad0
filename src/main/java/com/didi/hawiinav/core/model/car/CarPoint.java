package com.didi.hawiinav.core.model.car;

/**
 * The car's position as the guidance engine reports it.
 */
public class CarPoint {
}
