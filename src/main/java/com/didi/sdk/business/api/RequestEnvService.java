package com.didi.sdk.business.api;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Where the app's requests go. Each service is named by host and path, such as
 * "api.service.example/biz-api/v1/"; {@link #withHost(String)} turns that into a URL. A debug
 * setting, {@link #setServerUrl(String)}, points every host at one server instead, keeping the
 * paths.
 */
public final class RequestEnvService {

    public static final int ENV_RELEASE = 0;
    public static final int ENV_DEBUG = 1;

    public static final String API_HOST = "api.service.example";
    public static final String BIZ_API_PATH = "/biz-api/v1/";
    public static final String BIZ_API_V2_PATH = "/biz-api/v2/";
    public static final String DRIVER_API_PATH = "/biz-api/v1/driver/";

    private static final String SCHEME = "https://";

    private static final RequestEnvService INSTANCE = new RequestEnvService();

    private volatile String serverUrl;

    private RequestEnvService() {
    }

    public static RequestEnvService getInstance() {
        return INSTANCE;
    }

    /**
     * Sends every request to this server ("http://127.0.0.1:8080"), or to the named hosts again
     * when null.
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = TextUtils.isEmpty(serverUrl) ? null : serverUrl.replaceAll("/+$", "");
    }

    public int getEnv() {
        return serverUrl == null ? ENV_RELEASE : ENV_DEBUG;
    }

    /**
     * The URL of a host and path: "https://host/path", or the set server followed by the path.
     */
    public String withHost(String hostAndPath) {
        String url = hostAndPath.contains("://") ? hostAndPath : SCHEME + hostAndPath;
        String server = serverUrl;
        if (server == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getEncodedPath() != null ? uri.getEncodedPath() : "";
        String query = uri.getEncodedQuery() != null ? "?" + uri.getEncodedQuery() : "";
        return server + path + query;
    }

    /** The API server, without a path. */
    public String getHost() {
        return withHost(API_HOST);
    }

    /** The host of the given service name, such as "pay.service.example". */
    public String getHost(String host) {
        return TextUtils.isEmpty(host) ? getHost() : withHost(host);
    }

    public String getServerHost() {
        return getHost();
    }

    public String getIndexHost() {
        return getHost();
    }

    public String getHotMapHost() {
        return getHost();
    }

    /** The business API, "https://api.service.example/biz-api/v1/". */
    public String getBaseUrl() {
        return withHost(API_HOST + BIZ_API_PATH);
    }

    public String getSecondaryBaseUrl() {
        return withHost(API_HOST + BIZ_API_V2_PATH);
    }

    public String getApiV1DriverUrl() {
        return withHost(API_HOST + DRIVER_API_PATH);
    }
}
