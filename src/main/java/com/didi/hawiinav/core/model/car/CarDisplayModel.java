package com.didi.hawiinav.core.model.car;

/** How the car is drawn on the guided route; the guidance keeps one for its route. */
public class CarDisplayModel {
}
