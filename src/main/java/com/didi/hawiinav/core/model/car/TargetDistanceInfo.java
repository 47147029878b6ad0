package com.didi.hawiinav.core.model.car;

/**
 * The distance to the next guidance target (a traffic light, a camera) that the engine reports.
 */
public class TargetDistanceInfo {
}
