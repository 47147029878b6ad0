package com.didichuxing.tracklib.component.http;

/** Why a track request failed: the error code and its message. */
public class ErrorBean {
    public int errNo;
    public String errMsg;

    @Override
    public String toString() {
        return "ErrorBean{errNo=" + errNo + ", errMsg=" + errMsg + "}";
    }
}
