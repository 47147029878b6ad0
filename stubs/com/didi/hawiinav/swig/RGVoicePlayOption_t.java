// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGVoicePlayOption_t {
    private RGStarVoiceInfo_t starVoiceInfo;
    private int voiceTargetSubKind;
    private RGVoiceDistanceKindEnum distanceKind;
    private long eventIdRaw;
    private RGVoicePlayTypeEnum playTypeEnum;

    public void setStarVoiceInfo(RGStarVoiceInfo_t value) {
        starVoiceInfo = value;
    }

    public RGStarVoiceInfo_t getStarVoiceInfo() {
        return starVoiceInfo;
    }

    public void setVoiceTargetSubKind(int value) {
        voiceTargetSubKind = value;
    }

    public int getVoiceTargetSubKind() {
        return voiceTargetSubKind;
    }

    public void setDistanceKind(RGVoiceDistanceKindEnum value) {
        distanceKind = value;
    }

    public RGVoiceDistanceKindEnum getDistanceKind() {
        return distanceKind;
    }

    public void setEventIdRaw(long value) {
        eventIdRaw = value;
    }

    public long getEventIdRaw() {
        return eventIdRaw;
    }

    public void setPlayTypeEnum(RGVoicePlayTypeEnum value) {
        playTypeEnum = value;
    }

    public RGVoicePlayTypeEnum getPlayTypeEnum() {
        return playTypeEnum;
    }
}
