package com.didi.payment.sign.sdk.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The server's answer to a sign request: where the user signs. */
public class SignResult implements Serializable {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
    /** The web page that signs. */
    public String signUrl;
    /** The payment app's sign link. */
    public String newSignUrl;
    /** Where the payment app is downloaded when it is missing. */
    public String downLoadUrl;
}
