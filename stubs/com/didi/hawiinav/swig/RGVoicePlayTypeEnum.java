// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public enum RGVoicePlayTypeEnum {
    RGVoicePlayOption_ForcePlay(0);

    private final int swigValue;

    RGVoicePlayTypeEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static RGVoicePlayTypeEnum swigToEnum(int swigValue) {
        for (RGVoicePlayTypeEnum value : values()) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("No enum " + RGVoicePlayTypeEnum.class + " with value " + swigValue);
    }
}
