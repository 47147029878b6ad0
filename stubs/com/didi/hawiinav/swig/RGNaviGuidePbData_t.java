// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** One route of a route response. */
public class RGNaviGuidePbData_t {
    int eta;
    int eda;
    long routeId;
    int mapPointsCnt;
    RGGeoPoint_t[] mapPoints;
    int lightCnt;
    String routeTraitNameTag;
    boolean isCharge;
    String hitRestrictType;
    RGGeoPoint_t tollPos;
    int tollChargePrice;
    int passPointsCnt;
    RGPassingPoint_t[] passPoints;
    int roadNameCnt;
    RGRoadName_t[] roadName;
    int trafficLineCnt;
    RGTrafficLine_t[] trafficLine;
    String futureTrafficTag;
    int futureTrafficTagETA;
    RGGeoPoint_t futureTrafficPos;
    int reasonCnt;
    RGReasonForUnreasonableRoute_t reasonInfo;
    int jamImageCnt;
    RGDITrafficImage_t jamImageInfo;
    int toastSize;
    RGToastInfo_t[] toastInfo;

    public int getEta() {
        return eta;
    }

    public int getEda() {
        return eda;
    }

    public long getRouteId() {
        return routeId;
    }

    public int getMapPointsCnt() {
        return mapPointsCnt;
    }

    public RGGeoPoint_t[] getMapPoints() {
        return mapPoints;
    }

    public int getLightCnt() {
        return lightCnt;
    }

    public String getRouteTraitNameTag() {
        return routeTraitNameTag;
    }

    public boolean getIsCharge() {
        return isCharge;
    }

    public String getHitRestrictType() {
        return hitRestrictType;
    }

    public RGGeoPoint_t getTollPos() {
        return tollPos;
    }

    public int getTollChargePrice() {
        return tollChargePrice;
    }

    public int getPassPointsCnt() {
        return passPointsCnt;
    }

    public RGPassingPoint_t[] getPassPoints() {
        return passPoints;
    }

    public int getRoadNameCnt() {
        return roadNameCnt;
    }

    public RGRoadName_t[] getRoadName() {
        return roadName;
    }

    public int getTrafficLineCnt() {
        return trafficLineCnt;
    }

    public RGTrafficLine_t[] getTrafficLine() {
        return trafficLine;
    }

    public String getFutureTrafficTag() {
        return futureTrafficTag;
    }

    public int getFutureTrafficTagETA() {
        return futureTrafficTagETA;
    }

    public RGGeoPoint_t getFutureTrafficPos() {
        return futureTrafficPos;
    }

    public int getReasonCnt() {
        return reasonCnt;
    }

    public RGReasonForUnreasonableRoute_t getReasonInfo() {
        return reasonInfo;
    }

    public int getJamImageCnt() {
        return jamImageCnt;
    }

    public RGDITrafficImage_t getJamImageInfo() {
        return jamImageInfo;
    }

    public int getToastSize() {
        return toastSize;
    }

    public RGToastInfo_t[] getToastInfo() {
        return toastInfo;
    }
}
