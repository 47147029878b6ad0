// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public enum RGEtaCalTypeEnum {
    RG_ETA_CAL_SDK(0);

    private final int swigValue;

    RGEtaCalTypeEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static RGEtaCalTypeEnum swigToEnum(int swigValue) {
        for (RGEtaCalTypeEnum value : values()) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("No enum " + RGEtaCalTypeEnum.class + " with value " + swigValue);
    }
}
