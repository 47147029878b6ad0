// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGBIArrvie_t {
    private long destNo;
    private RGGeoPoint_t originalPoint;
    private RGGeoPoint_t matchedPoint;
    private RGGeoPoint_t destPoint;
    private RGStarVoiceInfo_t starVoiceInfo;
    private boolean isTerminal;
    private int[] arriveDestTtsConten;
    private int[] onTimeArriveTtsContent;

    public void setDestNo(long value) {
        destNo = value;
    }

    public long getDestNo() {
        return destNo;
    }

    public void setOriginalPoint(RGGeoPoint_t value) {
        originalPoint = value;
    }

    public RGGeoPoint_t getOriginalPoint() {
        return originalPoint;
    }

    public void setMatchedPoint(RGGeoPoint_t value) {
        matchedPoint = value;
    }

    public RGGeoPoint_t getMatchedPoint() {
        return matchedPoint;
    }

    public void setDestPoint(RGGeoPoint_t value) {
        destPoint = value;
    }

    public RGGeoPoint_t getDestPoint() {
        return destPoint;
    }

    public void setStarVoiceInfo(RGStarVoiceInfo_t value) {
        starVoiceInfo = value;
    }

    public RGStarVoiceInfo_t getStarVoiceInfo() {
        return starVoiceInfo;
    }

    public void setIsTerminal(boolean value) {
        isTerminal = value;
    }

    public boolean getIsTerminal() {
        return isTerminal;
    }

    public void setArriveDestTtsConten(int[] value) {
        arriveDestTtsConten = value;
    }

    public int[] getArriveDestTtsConten() {
        return arriveDestTtsConten;
    }

    public void setOnTimeArriveTtsContent(int[] value) {
        onTimeArriveTtsContent = value;
    }

    public int[] getOnTimeArriveTtsContent() {
        return onTimeArriveTtsContent;
    }
}
