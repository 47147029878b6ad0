// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

public enum RGDIKindEnum {
    RGDIKind_Hint(0),
    RGDIKind_Lane(1),
    RGDIKind_Camera(2),
    RGDIKind_Camera_V2(3),
    RGDIKind_LimitSpeedSection_Camera(4),
    RGDIKind_EnlargeMap(5),
    RGDIKind_VecEnlargeMap(6),
    RGDIKind_Mjo(7),
    RGDIKind_Intersection(8),
    RGDIKind_Destination(9),
    RGDIKind_Marker(10),
    RGDIKind_SpeedIcon(11),
    RGDIKind_TrafficSection(12),
    RGDIKind_TrafficSectionSegments(13),
    RGDIKind_TrafficCause(14),
    RGDIKind_TrafficGuideIcon(15),
    RGDIKind_TrafficBtnIcon(16),
    RGDIKind_TrafficEvent_Radar(17),
    RGDIKind_TrafficAccidentBubble(18),
    RGDIKind_TrafficAccidentDialog(19),
    RGDIKind_JamDialog(20),
    RGDIKind_TrafficLight_Count_Zero(21),
    RGDIKind_HighWayFacilityInfo(22),
    RGDIKind_IllegalPark(23),
    RGDIKind_QRPay(24),
    RGDIKind_PassPointVerify(25),
    RGDIKind_SpaceTimeSafety(26),
    RGDIKind_StreetViewOfDest(27),
    RGDIKind_StreetViewOfBoardingPoint(28),
    RGDIKind_Avoid_TrafficRegulation(29),
    RGDIKind_VDRTips(30);

    private final int swigValue;

    RGDIKindEnum(int swigValue) {
        this.swigValue = swigValue;
    }

    public final int swigValue() {
        return swigValue;
    }

    public static RGDIKindEnum swigToEnum(int swigValue) {
        for (RGDIKindEnum value : values()) {
            if (value.swigValue == swigValue) {
                return value;
            }
        }
        throw new IllegalArgumentException("No enum " + RGDIKindEnum.class + " with value " + swigValue);
    }
}
