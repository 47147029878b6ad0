// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public enum RGBIKindEnum {
    RGBIKind_Hint(0),
    RGBIKind_Arrive(1),
    RGBIKind_Outway(2),
    RGBIKind_PackageEnd(3),
    RGBIKind_Mission(4),
    RGBIKind_DownloadEnlargeMap(5),
    RGBIKind_VecEnlargeMap(6),
    RGBIKind_DownloadMJO(7),
    RGBIKind_DownloadStreetViewOfDest(8),
    RGBIKind_DownloadStreetViewOfBoardingPoint(9);

    private final int swigValue;

    RGBIKindEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static RGBIKindEnum swigToEnum(int swigValue) {
        for (RGBIKindEnum value : values()) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("No enum " + RGBIKindEnum.class + " with value " + swigValue);
    }
}
