/*
 * Holder for a request body, its length and an optional tag; the tag stays null until setTag is
 * called, because the constructor sets only body and length.
 */
package com.didichuxing.tracklib.component.http.model;

public class HttpPayload {
    private String tag;
    private byte[] body;
    private long length;

    public HttpPayload(byte[] body, long length) {
        this.body = body;
        this.length = length;
    }


    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public byte[] getBody() {
        return body;
    }

    public long getLength() {
        return length;
    }
}
