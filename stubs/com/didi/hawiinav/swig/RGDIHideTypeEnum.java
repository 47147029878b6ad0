// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public enum RGDIHideTypeEnum {
    HideType_Normal(0),
    HideType_OutWay(1);

    private final int swigValue;

    RGDIHideTypeEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static RGDIHideTypeEnum swigToEnum(int swigValue) {
        for (RGDIHideTypeEnum value : values()) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("No enum " + RGDIHideTypeEnum.class + " with value " + swigValue);
    }
}
