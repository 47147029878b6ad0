// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGDIInfo_t {
    private RGDIKindEnum infoKind;
    private RGDIHideTypeEnum hideTypeEnum;
    private int distanceOfVehicleToTarget;
    private int timeOfVehicleToTarget;
    private RGDICamera_t infoDICamera;
    private RGDICamera_V2_t infoDICamera_V2;
    private RGDIDest_t infoDIDest;
    private RGDIEnlargeMap_t infoDIEnlargeMap;
    private RGDIHighWayFacilityInfo_t infoDIHighWayFacilityInfo;
    private RGDIHint_t infoDIHint;
    private RGDIIllegalPark_t infoDIIllegalPark;
    private RGDIIntersection_t infoDIIntersection;
    private RGDILane_t infoDILane;
    private RGDIMjo_t infoDIMjo;
    private RGDIReasonForUnreasonableRoute_t infoDIReasonForUnreasonableRoute;
    private RGDISpaceTimeSafety_t infoDISpaceTimeSafety;
    private RGDITrafficAccidentDialog_t infoDITrafficAccidentDialog;
    private RGDITrafficCause_t infoDITrafficCause;
    private RGTrafficIconPoint_t infoDITrafficIconPoint;
    private RGDITrafficSection_t infoDITrafficSection;
    private RGDIVdrToast_t infoDIVdrToast;
    private RGDIVecEnlargeMap_t infoDIVecEnlargeMap;
    private RGDIQRPay_t infoQRPay;
    private RGDISpeedIcon_t infoSpeedIcon;
    private RGDIStreetViewOfBoardingPoint_t infoStreetViewOfBoardingPoint;
    private RGDIStreetViewOfDest_t infoStreetViewOfDest;
    private RGDITrafficJamDialog_t infoTrafficJamDialog;
    private RGDITrafficLightCountZero_t infoTrafficLightCountZero;
    private RGDITrafficSectionSegments_t trafficSectionSegments;

    public void setInfoKind(RGDIKindEnum value) {
        infoKind = value;
    }

    public RGDIKindEnum getInfoKind() {
        return infoKind;
    }

    public void setHideTypeEnum(RGDIHideTypeEnum value) {
        hideTypeEnum = value;
    }

    public RGDIHideTypeEnum getHideTypeEnum() {
        return hideTypeEnum;
    }

    public void setDistanceOfVehicleToTarget(int value) {
        distanceOfVehicleToTarget = value;
    }

    public int getDistanceOfVehicleToTarget() {
        return distanceOfVehicleToTarget;
    }

    public void setTimeOfVehicleToTarget(int value) {
        timeOfVehicleToTarget = value;
    }

    public int getTimeOfVehicleToTarget() {
        return timeOfVehicleToTarget;
    }

    public void setInfoDICamera(RGDICamera_t value) {
        infoDICamera = value;
    }

    public RGDICamera_t getInfoDICamera() {
        return infoDICamera;
    }

    public void setInfoDICamera_V2(RGDICamera_V2_t value) {
        infoDICamera_V2 = value;
    }

    public RGDICamera_V2_t getInfoDICamera_V2() {
        return infoDICamera_V2;
    }

    public void setInfoDIDest(RGDIDest_t value) {
        infoDIDest = value;
    }

    public RGDIDest_t getInfoDIDest() {
        return infoDIDest;
    }

    public void setInfoDIEnlargeMap(RGDIEnlargeMap_t value) {
        infoDIEnlargeMap = value;
    }

    public RGDIEnlargeMap_t getInfoDIEnlargeMap() {
        return infoDIEnlargeMap;
    }

    public void setInfoDIHighWayFacilityInfo(RGDIHighWayFacilityInfo_t value) {
        infoDIHighWayFacilityInfo = value;
    }

    public RGDIHighWayFacilityInfo_t getInfoDIHighWayFacilityInfo() {
        return infoDIHighWayFacilityInfo;
    }

    public void setInfoDIHint(RGDIHint_t value) {
        infoDIHint = value;
    }

    public RGDIHint_t getInfoDIHint() {
        return infoDIHint;
    }

    public void setInfoDIIllegalPark(RGDIIllegalPark_t value) {
        infoDIIllegalPark = value;
    }

    public RGDIIllegalPark_t getInfoDIIllegalPark() {
        return infoDIIllegalPark;
    }

    public void setInfoDIIntersection(RGDIIntersection_t value) {
        infoDIIntersection = value;
    }

    public RGDIIntersection_t getInfoDIIntersection() {
        return infoDIIntersection;
    }

    public void setInfoDILane(RGDILane_t value) {
        infoDILane = value;
    }

    public RGDILane_t getInfoDILane() {
        return infoDILane;
    }

    public void setInfoDIMjo(RGDIMjo_t value) {
        infoDIMjo = value;
    }

    public RGDIMjo_t getInfoDIMjo() {
        return infoDIMjo;
    }

    public void setInfoDIReasonForUnreasonableRoute(RGDIReasonForUnreasonableRoute_t value) {
        infoDIReasonForUnreasonableRoute = value;
    }

    public RGDIReasonForUnreasonableRoute_t getInfoDIReasonForUnreasonableRoute() {
        return infoDIReasonForUnreasonableRoute;
    }

    public void setInfoDISpaceTimeSafety(RGDISpaceTimeSafety_t value) {
        infoDISpaceTimeSafety = value;
    }

    public RGDISpaceTimeSafety_t getInfoDISpaceTimeSafety() {
        return infoDISpaceTimeSafety;
    }

    public void setInfoDITrafficAccidentDialog(RGDITrafficAccidentDialog_t value) {
        infoDITrafficAccidentDialog = value;
    }

    public RGDITrafficAccidentDialog_t getInfoDITrafficAccidentDialog() {
        return infoDITrafficAccidentDialog;
    }

    public void setInfoDITrafficCause(RGDITrafficCause_t value) {
        infoDITrafficCause = value;
    }

    public RGDITrafficCause_t getInfoDITrafficCause() {
        return infoDITrafficCause;
    }

    public void setInfoDITrafficIconPoint(RGTrafficIconPoint_t value) {
        infoDITrafficIconPoint = value;
    }

    public RGTrafficIconPoint_t getInfoDITrafficIconPoint() {
        return infoDITrafficIconPoint;
    }

    public void setInfoDITrafficSection(RGDITrafficSection_t value) {
        infoDITrafficSection = value;
    }

    public RGDITrafficSection_t getInfoDITrafficSection() {
        return infoDITrafficSection;
    }

    public void setInfoDIVdrToast(RGDIVdrToast_t value) {
        infoDIVdrToast = value;
    }

    public RGDIVdrToast_t getInfoDIVdrToast() {
        return infoDIVdrToast;
    }

    public void setInfoDIVecEnlargeMap(RGDIVecEnlargeMap_t value) {
        infoDIVecEnlargeMap = value;
    }

    public RGDIVecEnlargeMap_t getInfoDIVecEnlargeMap() {
        return infoDIVecEnlargeMap;
    }

    public void setInfoQRPay(RGDIQRPay_t value) {
        infoQRPay = value;
    }

    public RGDIQRPay_t getInfoQRPay() {
        return infoQRPay;
    }

    public void setInfoSpeedIcon(RGDISpeedIcon_t value) {
        infoSpeedIcon = value;
    }

    public RGDISpeedIcon_t getInfoSpeedIcon() {
        return infoSpeedIcon;
    }

    public void setInfoStreetViewOfBoardingPoint(RGDIStreetViewOfBoardingPoint_t value) {
        infoStreetViewOfBoardingPoint = value;
    }

    public RGDIStreetViewOfBoardingPoint_t getInfoStreetViewOfBoardingPoint() {
        return infoStreetViewOfBoardingPoint;
    }

    public void setInfoStreetViewOfDest(RGDIStreetViewOfDest_t value) {
        infoStreetViewOfDest = value;
    }

    public RGDIStreetViewOfDest_t getInfoStreetViewOfDest() {
        return infoStreetViewOfDest;
    }

    public void setInfoTrafficJamDialog(RGDITrafficJamDialog_t value) {
        infoTrafficJamDialog = value;
    }

    public RGDITrafficJamDialog_t getInfoTrafficJamDialog() {
        return infoTrafficJamDialog;
    }

    public void setInfoTrafficLightCountZero(RGDITrafficLightCountZero_t value) {
        infoTrafficLightCountZero = value;
    }

    public RGDITrafficLightCountZero_t getInfoTrafficLightCountZero() {
        return infoTrafficLightCountZero;
    }

    public void setTrafficSectionSegments(RGDITrafficSectionSegments_t value) {
        trafficSectionSegments = value;
    }

    public RGDITrafficSectionSegments_t getTrafficSectionSegments() {
        return trafficSectionSegments;
    }
}
