package com.peltelin.driver.order_serving.serving.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Lateness control of an order (late_control_info): when the driver and the passenger count as
 * late, in server seconds, and the texts to show before and after.
 */
public class OrderLateControl implements Serializable {

    /** The server's time when it answered. */
    @SerializedName("current_time")
    public int currentTime;

    /** When the driver arrived at the pick-up point. */
    @SerializedName("d_arrived_time")
    public int dArrivedTime;

    /** From when the driver is late. */
    @SerializedName("d_late_time")
    public int dLateTime;

    /** From when the passenger is late. */
    @SerializedName("p_late_time")
    public int pLateTime;

    @SerializedName("d_no_late_text")
    public LateText dNoLateText;

    @SerializedName("d_late_text")
    public LateText dLateText;

    @SerializedName("psg_no_late_text")
    public LateText psgNoLateText;

    @SerializedName("psg_late_text")
    public LateText psgLateText;

    public static class LateText implements Serializable {
        @SerializedName("message")
        public String message;

        /** The short hint on the map's wait bubble. */
        @SerializedName("time_hint")
        public String timeHint;

        @Override
        public String toString() {
            return "LateText{message='" + message + "', timeHint='" + timeHint + "'}";
        }
    }

    @Override
    public String toString() {
        return "OrderLateControl{currentTime=" + currentTime + ", dArrivedTime=" + dArrivedTime
                + ", dLateTime=" + dLateTime + ", pLateTime=" + pLateTime
                + ", dNoLateText=" + dNoLateText + ", dLateText=" + dLateText
                + ", psgNoLateText=" + psgNoLateText + ", psgLateText=" + psgLateText + '}';
    }
}
