// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGBIMission_t {
    private int[] missionTitle;
    private int[] missionTitlePicUrl;
    private RGGeoPoint_t showPoss;
    private int missionType;
    private byte[] missionDisplayPb;
    private int missionDisplayPbSize;
    private java.math.BigInteger routeId;
    private long missionId;
    private RGVBIButtonInfo_t[] buttonInfo;
    private int buttonCnt;

    public void setMissionTitle(int[] value) {
        missionTitle = value;
    }

    public int[] getMissionTitle() {
        return missionTitle;
    }

    public void setMissionTitlePicUrl(int[] value) {
        missionTitlePicUrl = value;
    }

    public int[] getMissionTitlePicUrl() {
        return missionTitlePicUrl;
    }

    public void setShowPoss(RGGeoPoint_t value) {
        showPoss = value;
    }

    public RGGeoPoint_t getShowPoss() {
        return showPoss;
    }

    public void setMissionType(int value) {
        missionType = value;
    }

    public int getMissionType() {
        return missionType;
    }

    public void setMissionDisplayPb(byte[] value) {
        missionDisplayPb = value;
    }

    public byte[] getMissionDisplayPb() {
        return missionDisplayPb;
    }

    public void setMissionDisplayPbSize(int value) {
        missionDisplayPbSize = value;
    }

    public int getMissionDisplayPbSize() {
        return missionDisplayPbSize;
    }

    public void setRouteId(java.math.BigInteger value) {
        routeId = value;
    }

    public java.math.BigInteger getRouteId() {
        return routeId;
    }

    public void setMissionId(long value) {
        missionId = value;
    }

    public long getMissionId() {
        return missionId;
    }

    public void setButtonInfo(RGVBIButtonInfo_t[] value) {
        buttonInfo = value;
    }

    public RGVBIButtonInfo_t[] getButtonInfo() {
        return buttonInfo;
    }

    public void setButtonCnt(int value) {
        buttonCnt = value;
    }

    public int getButtonCnt() {
        return buttonCnt;
    }
}
