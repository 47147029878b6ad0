package com.didi.sdk.walknavigationline;

import com.didi.common.map.model.LatLng;
import com.didi.sdk.walknavigationline.util.WalkNavigationConstant;

/**
 * A walking line's request (from the passenger to the pickup point, with the driver's account and
 * the order) and its look on the map.
 */
public class WalkNavLineParams {

    final LatLng from;
    final LatLng to;
    final String token;
    final String phone;
    final String uid;
    final String orderId;
    final int bizType;
    final String entrance;
    final WalkNavCallback callback;
    /** Draws a straight line when the server gives no route. */
    final boolean straightLineOnFail;

    /** Farthest the two ends may be apart for a line to be drawn, in metres. */
    int maxDistance = WalkNavigationConstant.DISTANCE_MAX;
    /** Nearest the two ends may be for a line to be drawn, in metres. */
    int minDistance = WalkNavigationConstant.DISTANCE_MIN;
    boolean enabled;
    String lineImage;
    String nightLineImage;
    double lineWidth;

    public WalkNavLineParams(LatLng from, LatLng to, String token, String phone, String uid,
                             String orderId, int bizType, String entrance, WalkNavCallback callback,
                             boolean straightLineOnFail) {
        this.from = from;
        this.to = to;
        this.token = token;
        this.phone = phone;
        this.uid = uid;
        this.orderId = orderId;
        this.bizType = bizType;
        this.entrance = entrance;
        this.callback = callback;
        this.straightLineOnFail = straightLineOnFail;
    }

    public void setConfig(int maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setOption(int minDistance) {
        this.minDistance = minDistance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLineImage(String lineImage) {
        this.lineImage = lineImage;
    }

    public void setNightLineImage(String nightLineImage) {
        this.nightLineImage = nightLineImage;
    }

    public void setLineWidth(double lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    public String toString() {
        return "WalkNavLineParams{from=" + from + ", to=" + to + ", orderId=" + orderId
                + ", bizType=" + bizType + ", distance=" + minDistance + ".." + maxDistance
                + ", enabled=" + enabled + "}";
    }
}
