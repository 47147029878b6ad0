package com.didi.sdk.foundation.net;

/**
 * Turns a host or address into a full URL.
 */
public final class UrlConverter {

    private UrlConverter() {
    }

    public static String convert(String url) {
        return NetManager.toUrl(url);
    }
}
