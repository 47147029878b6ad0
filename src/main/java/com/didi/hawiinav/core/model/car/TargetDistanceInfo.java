package com.didi.hawiinav.core.model.car;

import com.didi.hawiinav.swig.RGDIInfo_t;

/**
 * The distance to the next guidance target (a traffic light, a camera) that the engine reports.
 */
public class TargetDistanceInfo {
    /** What from gives for an item without a target. */
    public static final TargetDistanceInfo NONE = new TargetDistanceInfo();

    /** The pass point the target is (the pass point count: the destination). */
    public int index;
    /** Metres and seconds the engine gives to the target. */
    public int error;
    public int value;

    public static TargetDistanceInfo from(RGDIInfo_t item) {
        if (item == null || item.getDistanceOfVehicleToTarget() < 0) {
            return NONE;
        }
        TargetDistanceInfo info = new TargetDistanceInfo();
        info.error = item.getDistanceOfVehicleToTarget();
        info.value = item.getTimeOfVehicleToTarget();
        return info;
    }
}
