/*
 * Top-level park-line response as Gson maps it: errno and errmsg report the result, search_id
 * names the search, and both line payloads stay unparsed strings.
 */
package com.didi.nav.sdk.driver.data.park;

import com.google.gson.annotations.SerializedName;

public class ParkLineResponse {
    @SerializedName("errno")
    public int mErrno;
    @SerializedName("errmsg")
    public String mErrMsg;
    @SerializedName("search_id")
    public String mSearchId;
    /**
     * Kept as a String, not an InParkLine, so this class does no nested parsing.
     */
    @SerializedName("in_park_line")
    public String mInParkLine;
    @SerializedName("out_park_line")
    public String mOutParkLine;

    @Override
    public String toString() {
        return "IllegalStopResponse{" +
                "mErrno=" + mErrno +
                ", mErrMsg='" + mErrMsg + '\'' +
                ", mSearchId='" + mSearchId + '\'' +
                ", mInParkLine=" + mInParkLine +
                ", mOutParkLine=" + mOutParkLine +
                '}';
    }
}
