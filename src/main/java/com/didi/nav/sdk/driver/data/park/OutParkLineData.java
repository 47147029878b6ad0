/*
 * Carries the out-park region data and the line status as raw strings, filled by Gson through the
 * SerializedName keys; it has no fromJson method.
 */
package com.didi.nav.sdk.driver.data.park;

import com.google.gson.annotations.SerializedName;

public class OutParkLineData {
    @SerializedName("out_park_region_data")
    public String mParkRegionData;

    @SerializedName("park_line_status")
    public String mParkLineStatus;

    @Override
    public String toString() {
        return "IllegalStopOutParkLineData{" +
                "mParkLineStatus=" + mParkLineStatus +
                ", mParkRegionData='" + mParkRegionData + '\'' +
                '}';
    }
}
