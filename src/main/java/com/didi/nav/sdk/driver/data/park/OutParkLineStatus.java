/*
 * Pairs an out-park line id with its status code, filled either by Gson through the SerializedName
 * keys or by fromJson from an org.json object.
 */
package com.didi.nav.sdk.driver.data.park;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class OutParkLineStatus {
    @SerializedName("line_id")
    public int mLineId;

    @SerializedName("status")
    public int mStatus;

    /**
     * A null object gives null; a missing or non-numeric key gives 0 through optInt instead of an
     * exception.
     */
    public static OutParkLineStatus fromJson(JSONObject jsonObject) {

        if (jsonObject == null) {
            return null;
        }

        OutParkLineStatus statusData = new OutParkLineStatus();
        statusData.mLineId = jsonObject.optInt("line_id");
        statusData.mStatus = jsonObject.optInt("status");

        return statusData;
    }

    @Override
    public String toString() {
        return "IllegalStopOutParkLineStatusData{" +
                "mLineId=" + mLineId +
                ", mStatus=" + mStatus +
                '}';
    }
}
