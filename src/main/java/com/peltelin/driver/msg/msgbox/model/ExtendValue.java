/*
 * Gson model for a message's extra destination and dispatch fields, mapped from snake_case JSON
 * keys.
 */
package com.peltelin.driver.msg.msgbox.model;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.google.gson.annotations.SerializedName;

public class ExtendValue extends BaseNetResponse {

    @SerializedName("dest_lat")
    public double mDestLat;

    @SerializedName("dest_lng")
    public double mDestLng;

    @SerializedName("dispatch_type")
    public String mDispatchType;

    /**
     * The JSON key is msg_sno, but it is stored in the field named mDispatchId.
     */
    @SerializedName("msg_sno")
    public String mDispatchId;

}
