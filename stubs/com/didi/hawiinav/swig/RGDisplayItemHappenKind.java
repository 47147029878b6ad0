// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public enum RGDisplayItemHappenKind {
    RGDIHKind_DisplayItemWillShow(0),
    RGDIHKind_DisplayItemShow(1),
    RGDIHKind_DisplayItemUpdate(2),
    RGDIHKind_DisplayItemHide(3);

    private final int swigValue;

    RGDisplayItemHappenKind(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static RGDisplayItemHappenKind swigToEnum(int swigValue) {
        for (RGDisplayItemHappenKind value : values()) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("No enum " + RGDisplayItemHappenKind.class + " with value " + swigValue);
    }
}
