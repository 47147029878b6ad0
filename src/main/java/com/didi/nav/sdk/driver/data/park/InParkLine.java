/*
 * Holds one section of an in-park line: a section id and status, plus start and end positions,
 * each given as an index and a ratio. Gson fills it through the SerializedName keys, and fromJson
 * fills it from an org.json object using the same keys.
 */
package com.didi.nav.sdk.driver.data.park;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class InParkLine {
    @SerializedName("section_id")
    public int mSectionId;

    @SerializedName("status")
    public int mStatus;

    @SerializedName("start_index")
    public int mStartIndex;

    @SerializedName("end_index")
    public int mEndIndex;

    @SerializedName("start_ratio")
    public float mStartRatio;

    @SerializedName("end_ratio")
    public float mEndRatio;

    /**
     * Returns null only for a null object; absent or non-numeric int keys read as 0 through
     * optInt, so a missing key never throws.
     */
    public static InParkLine fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        InParkLine inParkLine = new InParkLine();
        inParkLine.mSectionId = jsonObject.optInt("section_id");
        inParkLine.mStatus = jsonObject.optInt("status");
        inParkLine.mStartIndex = jsonObject.optInt("start_index");
        inParkLine.mEndIndex = jsonObject.optInt("end_index");
        // optDouble yields NaN for an absent ratio, and the float cast keeps that NaN.
        inParkLine.mStartRatio = (float) jsonObject.optDouble("start_ratio");
        inParkLine.mEndRatio = (float) jsonObject.optDouble("end_ratio");
        return inParkLine;
    }

    @Override
    public String toString() {
        return "IllegalStopInParkLineData{" +
                "mSectionId=" + mSectionId +
                ", mStatus=" + mStatus +
                ", mStartIndex=" + mStartIndex +
                ", mEndIndex=" + mEndIndex +
                ", mStartRatio=" + mStartRatio +
                ", mEndRatio=" + mEndRatio +
                '}';
    }
}
