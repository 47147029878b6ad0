/* Stand-in for the foundation network library: a media type, handed on to OkHttp's MediaType. */
package com.didichuxing.foundation.net;

import okhttp3.MediaType;

public final class MimeType {
    public static final MimeType PROTOBUF = parse("application/x-protobuf");
    public static final MimeType JSON = parse("application/json; charset=utf-8");
    public static final MimeType FORM = parse("application/x-www-form-urlencoded");
    public static final MimeType OCTET_STREAM = parse("application/octet-stream");

    private final String value;

    private MimeType(String value) {
        this.value = value;
    }

    public static MimeType parse(String value) {
        return value == null ? null : new MimeType(value);
    }

    public MediaType toMediaType() {
        return MediaType.parse(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
