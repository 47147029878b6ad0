package com.sdk.address.util;

import android.text.TextUtils;

import com.didi.sdk.business.api.RequestEnvService;

/**
 * Base URL of the POI server that the address pages and loaders call: the one a host sets, else
 * the app's API server.
 */
public final class AddressUrlConfig {

    private static volatile String baseUrl = "";

    private AddressUrlConfig() {
    }

    public static String getBaseUrl() {
        return TextUtils.isEmpty(baseUrl) ? RequestEnvService.getInstance().getHost() : baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url == null ? "" : url;
    }
}
