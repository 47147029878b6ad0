/*
 * Stand-in for the outside jolt (road bump) detector library (com.kuaidadi.wanxiang.jolt), which
 * no registry serves: what the detector remembers between fixes, the hazard it last warned of.
 */
package com.kuaidadi.wanxiang.jolt.bean;

public class BicycleMonitorContext {
    DrivingWarnData lastWarn;
    GeoLocation lastAlertGeo;

    public GeoLocation getLastAlertGeo() {
        return lastAlertGeo;
    }

    public int getLastWarnType() {
        return lastWarn == null ? 0 : lastWarn.warnType;
    }

    /** Called by the detector when it warns of a hazard. */
    public void onAlert(DrivingWarnData warn, GeoLocation at) {
        lastWarn = warn;
        lastAlertGeo = at;
    }

    public DrivingWarnData getLastWarn() {
        return lastWarn;
    }
}
