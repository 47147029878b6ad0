// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public enum RGVoicePlayModeEnum {
    RGVoicePlayMode_Brief(0),
    RGVoicePlayMode_Brief_New(1);

    private final int swigValue;

    RGVoicePlayModeEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static RGVoicePlayModeEnum swigToEnum(int swigValue) {
        for (RGVoicePlayModeEnum value : values()) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("No enum " + RGVoicePlayModeEnum.class + " with value " + swigValue);
    }
}
