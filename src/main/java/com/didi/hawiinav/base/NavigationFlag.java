package com.didi.hawiinav.base;

import com.didi.hawiinav.bubble.TimeWindow;
import com.didi.map.outer.model.LatLng;

/**
 * The state of one navigation that route and traffic requests report to the server: where the car
 * is and was last matched, how it left the route, and which order and car type it serves. The
 * navigation updates the fields; the planner reads them when it builds a request.
 */
public class NavigationFlag {

    /** Whether the state is filled only once navigation starts, not at creation. */
    public final boolean lazy;

    public LatLng startPoint;
    public LatLng endPoint;
    /** The shape point of the route the car is on. */
    public int coorStart;
    /** Last position matched on the route, with its heading kind, speed and match status. */
    public LatLng lastBindPos;
    public int headingType;
    public int speedValue;
    public int status;
    public int matchStatus;
    /** Off-route events so far in this navigation, and the time (s) of the last one. */
    public int counter;
    public long yawTime;
    /** Seconds the navigation has run. */
    public long duration;
    public boolean muted;
    /** Navigation state (4: navigating). */
    public int state;
    public boolean yawV2Supported;
    /** 0 when the light (no-guidance) navigation is on. */
    public int lightNavi = 1;
    /** Whether the passenger may choose among routes, and the window in which they chose. */
    public boolean switchEnabled;
    public TimeWindow timeWindow;
    public String didiVersion;
    private int carType;
    private String orderId;

    public NavigationFlag(boolean lazy) {
        this.lazy = lazy;
    }

    public LatLng getStartPoint() {
        return startPoint;
    }

    public LatLng getEndPoint() {
        return endPoint;
    }

    public int getCoorStart() {
        return coorStart;
    }

    public LatLng getLastBindPos() {
        return lastBindPos;
    }

    public int getHeadingType() {
        return headingType;
    }

    public int getSpeedValue() {
        return speedValue;
    }

    public int getStatus() {
        return status;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public int getCounter() {
        return counter;
    }

    public long getYawTime() {
        return yawTime;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getState() {
        return state;
    }

    public boolean isYawV2Supported() {
        return yawV2Supported;
    }

    public int getLightNavi() {
        return lightNavi;
    }

    public boolean isSwitchEnabled() {
        return switchEnabled;
    }

    public TimeWindow getTimeWindow() {
        return timeWindow;
    }

    public String getDidiVersion() {
        return didiVersion;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
