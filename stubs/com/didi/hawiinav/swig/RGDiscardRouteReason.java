// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public enum RGDiscardRouteReason {
    RG_DISCARDROUTE_FINISH_APPEND_PB(0);

    private final int swigValue;

    RGDiscardRouteReason(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static RGDiscardRouteReason swigToEnum(int swigValue) {
        for (RGDiscardRouteReason value : values()) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("No enum " + RGDiscardRouteReason.class + " with value " + swigValue);
    }
}
