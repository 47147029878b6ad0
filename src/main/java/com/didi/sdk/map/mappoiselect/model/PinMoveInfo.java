package com.didi.sdk.map.mappoiselect.model;

/** One move of the departure pin, as tracked: where it went, why and whether it was the first. */
public class PinMoveInfo {
    public double lon;
    public double lat;
    public int type;
    public String method;
    public boolean isFirst;
}
