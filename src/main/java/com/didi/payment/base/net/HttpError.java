package com.didi.payment.base.net;

/** A failed request: the error code as text and the message to show. */
public class HttpError {
    public final String code;
    public final String msg;

    public HttpError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
