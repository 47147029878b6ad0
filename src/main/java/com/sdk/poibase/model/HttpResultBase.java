package com.sdk.poibase.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Common head of every POI server answer: errno 0 means success.
 */
public class HttpResultBase implements Serializable {

    @SerializedName("errno")
    public int errno = -1;

    @SerializedName("errmsg")
    public String errmsg;

    @SerializedName("trace_id")
    public String traceId;

    @Override
    public String toString() {
        return "HttpResultBase{errno=" + errno + ", errmsg='" + errmsg + "', traceId='" + traceId + "'}";
    }
}
