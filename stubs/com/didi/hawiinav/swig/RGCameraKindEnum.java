// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public enum RGCameraKindEnum {
    RGCameraKind_QujianEnter(0),
    RGCameraKind_QujianExit(1),
    RGCameraKind_LianxuEnter(2),
    RGCameraKind_LianxuExit(3);

    private final int swigValue;

    RGCameraKindEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static RGCameraKindEnum swigToEnum(int swigValue) {
        for (RGCameraKindEnum value : values()) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("No enum " + RGCameraKindEnum.class + " with value " + swigValue);
    }
}
