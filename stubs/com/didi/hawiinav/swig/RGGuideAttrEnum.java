// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public enum RGGuideAttrEnum {
    RG_GUIDE_ATTR_ENTRY(0),
    RG_GUIDE_ATTR_EXIT(1);

    private final int swigValue;

    RGGuideAttrEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static RGGuideAttrEnum swigToEnum(int swigValue) {
        for (RGGuideAttrEnum value : values()) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("No enum " + RGGuideAttrEnum.class + " with value " + swigValue);
    }
}
