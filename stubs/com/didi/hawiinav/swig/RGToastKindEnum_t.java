// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public enum RGToastKindEnum_t {
    ToastKind_TrafficRestriction(0),
    ToastKind_RouteStrategy(1),
    ToastKind_RouteProfit(2);

    private final int swigValue;

    RGToastKindEnum_t(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static RGToastKindEnum_t swigToEnum(int swigValue) {
        for (RGToastKindEnum_t value : values()) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("No enum " + RGToastKindEnum_t.class + " with value " + swigValue);
    }
}
