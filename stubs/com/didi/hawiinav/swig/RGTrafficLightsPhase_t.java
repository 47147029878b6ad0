// Stand-in for the native route-guidance engine (libhawiinav, wrapped by SWIG): these machines lack the library.
package com.didi.hawiinav.swig;

/** A structure the engine fills; each value reads back as it was set. */
public class RGTrafficLightsPhase_t {
    private int cycle;
    private int greenTime;
    private int influenceLength;
    private int offset;
    private int redTime;
    private int timeEnd;
    private int timeStart;
    private int yellowTime;

    public void setCycle(int value) {
        cycle = value;
    }

    public int getCycle() {
        return cycle;
    }

    public void setGreenTime(int value) {
        greenTime = value;
    }

    public int getGreenTime() {
        return greenTime;
    }

    public void setInfluenceLength(int value) {
        influenceLength = value;
    }

    public int getInfluenceLength() {
        return influenceLength;
    }

    public void setOffset(int value) {
        offset = value;
    }

    public int getOffset() {
        return offset;
    }

    public void setRedTime(int value) {
        redTime = value;
    }

    public int getRedTime() {
        return redTime;
    }

    public void setTimeEnd(int value) {
        timeEnd = value;
    }

    public int getTimeEnd() {
        return timeEnd;
    }

    public void setTimeStart(int value) {
        timeStart = value;
    }

    public int getTimeStart() {
        return timeStart;
    }

    public void setYellowTime(int value) {
        yellowTime = value;
    }

    public int getYellowTime() {
        return yellowTime;
    }
}
