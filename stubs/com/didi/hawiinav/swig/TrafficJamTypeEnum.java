// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public enum TrafficJamTypeEnum {
    TRAFFIC_JAM(0),
    TRAFFIC_JAM_ACCIDENT(1),
    TRAFFIC_JAM_IMAGE(2),
    TRAFFIC_JAM_MULTI(3),
    TRAFFIC_JAM_SCHOOL(4),
    TRAFFIC_JAM_HOSPITAL(5);

    private final int swigValue;

    TrafficJamTypeEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static TrafficJamTypeEnum swigToEnum(int swigValue) {
        for (TrafficJamTypeEnum value : values()) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("No enum " + TrafficJamTypeEnum.class + " with value " + swigValue);
    }
}
