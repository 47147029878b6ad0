package com.didi.payment.sign.server.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The pay server's answer head: 0 is success. */
public class BaseResponse implements Serializable {
    @SerializedName("errno")
    public int errNo;
    @SerializedName("errmsg")
    public String errMsg;
}
