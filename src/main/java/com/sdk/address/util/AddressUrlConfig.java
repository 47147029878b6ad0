package com.sdk.address.util;

/**
 * Base URL of the POI server that the address pages and loaders call; the host app sets it.
 */
public final class AddressUrlConfig {

    private static volatile String baseUrl = "";

    private AddressUrlConfig() {
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url == null ? "" : url;
    }
}
