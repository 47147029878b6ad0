package com.didi.nav.sdk.driver.data.parkline;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an end-park-line report.
 */
public class EndParkLineResult {
    @SerializedName("errno")
    public int errno;
    @SerializedName("errmsg")
    public String errmsg;
}
