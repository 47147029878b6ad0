// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGTrafficLightInfo_t {
    private int[] version;
    private RGTrafficLightTypeEnum type;
    private java.math.BigInteger inlink;
    private java.math.BigInteger outlink;
    private RGTrafficLightsPhase_t[] phaseInfoArray;
    private int phaseInfoCnt;

    public void setVersion(int[] value) {
        version = value;
    }

    public int[] getVersion() {
        return version;
    }

    public void setType(RGTrafficLightTypeEnum value) {
        type = value;
    }

    public RGTrafficLightTypeEnum getType() {
        return type;
    }

    public void setInlink(java.math.BigInteger value) {
        inlink = value;
    }

    public java.math.BigInteger getInlink() {
        return inlink;
    }

    public void setOutlink(java.math.BigInteger value) {
        outlink = value;
    }

    public java.math.BigInteger getOutlink() {
        return outlink;
    }

    public void setPhaseInfoArray(RGTrafficLightsPhase_t[] value) {
        phaseInfoArray = value;
    }

    public RGTrafficLightsPhase_t[] getPhaseInfoArray() {
        return phaseInfoArray;
    }

    public void setPhaseInfoCnt(int value) {
        phaseInfoCnt = value;
    }

    public int getPhaseInfoCnt() {
        return phaseInfoCnt;
    }
}
