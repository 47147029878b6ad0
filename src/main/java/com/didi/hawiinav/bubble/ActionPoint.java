package com.didi.hawiinav.bubble;

public class ActionPoint {

    public int type;
    public int count;
    public int pointIndex;
    /**
     * ratio and angle are not included in toString.
     */
    public double ratio;
    public float angle; //拐弯角度
    public int actionLength;
    /** The manoeuvre's code, metres to it, and the engine's extra value for it. */
    public int code;
    public int distance;
    public int extra;
    public int startIndex;

    @Override
    public String toString() {
        return "[pointIndex:" + pointIndex + ",actionLength:" + actionLength + "]";
    }
}
