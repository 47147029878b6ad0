// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIReasonForUnreasonableRoute_t {
    private RGReasonForUnreasonableRoute_t reason;
    private int[] reasonName;
    private RGMapRoutePoint_t targetPos;

    public void setReason(RGReasonForUnreasonableRoute_t value) {
        reason = value;
    }

    public RGReasonForUnreasonableRoute_t getReason() {
        return reason;
    }

    public void setReasonName(int[] value) {
        reasonName = value;
    }

    public int[] getReasonName() {
        return reasonName;
    }

    public void setTargetPos(RGMapRoutePoint_t value) {
        targetPos = value;
    }

    public RGMapRoutePoint_t getTargetPos() {
        return targetPos;
    }
}
