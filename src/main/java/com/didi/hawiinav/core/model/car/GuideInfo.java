package com.didi.hawiinav.core.model.car;

/**
 * The guidance the engine gives for the current position.
 */
public class GuideInfo {
    /** 0 while there is no manoeuvre ahead. */
    public int guideType;
    /** The manoeuvre's code (turn, exit, arrival...). */
    public int code;
    /** Metres to the manoeuvre. */
    public int distance;
    public int extra;
    public int actionLength;
    /** The road after the manoeuvre, and the road the car is on. */
    public String roadName;
    public String curRoadName;
    /** Metres and seconds to the destination. */
    public int remainDistance;
    public int timeRemain;
    public int speedLimit;
}
