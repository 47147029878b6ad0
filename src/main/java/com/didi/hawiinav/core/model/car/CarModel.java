package com.didi.hawiinav.core.model.car;

/** The car as the route guidance models it; the guidance keeps one for its route. */
public class CarModel {
}
