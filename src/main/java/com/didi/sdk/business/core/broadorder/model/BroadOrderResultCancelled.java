package com.didi.sdk.business.core.broadorder.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A push telling that a broadcast order was cancelled: its id and what to show and say. */
public class BroadOrderResultCancelled implements Serializable {

    @SerializedName("oid")
    public String mOrderId;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("text")
    public String mText;
    @SerializedName("tts")
    public String mTts;

    /** The same outcome as a grab result: the order cancelled. */
    public static BroadOrderStriveResult convertStriveResult(BroadOrderResultCancelled cancelled) {
        BroadOrderStriveResult result = new BroadOrderStriveResult(cancelled.mOrderId);
        result.markCancelled();
        result.title = cancelled.mTitle;
        result.text = cancelled.mText;
        result.tts = cancelled.mTts;
        return result;
    }
}
