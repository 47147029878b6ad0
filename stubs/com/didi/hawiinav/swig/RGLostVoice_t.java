// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGLostVoice_t {
    private RGVoiceDistanceKindEnum distanceKind;
    private long index;
    private RGVoiceTargetKindEnum targeKind;
    private int[] ttsContent;
    private int priority;
    private RGVoiceMissReasonEnum missReason;
    private RGVoiceCheckTiming_t checkTiming;
    private int subKind;

    public void setDistanceKind(RGVoiceDistanceKindEnum value) {
        distanceKind = value;
    }

    public RGVoiceDistanceKindEnum getDistanceKind() {
        return distanceKind;
    }

    public void setIndex(long value) {
        index = value;
    }

    public long getIndex() {
        return index;
    }

    public void setTargeKind(RGVoiceTargetKindEnum value) {
        targeKind = value;
    }

    public RGVoiceTargetKindEnum getTargeKind() {
        return targeKind;
    }

    public void setTtsContent(int[] value) {
        ttsContent = value;
    }

    public int[] getTtsContent() {
        return ttsContent;
    }

    public void setPriority(int value) {
        priority = value;
    }

    public int getPriority() {
        return priority;
    }

    public void setMissReason(RGVoiceMissReasonEnum value) {
        missReason = value;
    }

    public RGVoiceMissReasonEnum getMissReason() {
        return missReason;
    }

    public void setCheckTiming(RGVoiceCheckTiming_t value) {
        checkTiming = value;
    }

    public RGVoiceCheckTiming_t getCheckTiming() {
        return checkTiming;
    }

    public void setSubKind(int value) {
        subKind = value;
    }

    public int getSubKind() {
        return subKind;
    }
}
