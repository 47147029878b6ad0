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

    /**
     * The host name of a service ("pay" gives "pay.service.example"), or the set server's host
     * when one is set.
     */
    private String serviceHost(String service) {
        String server = serverUrl;
        if (server != null) {
            Uri uri = Uri.parse(server);
            return uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
        }
        return service + ".service.example";
    }

    public String getApiHost() {
        return serviceHost("api");
    }

    public String getTrainHost() {
        return serviceHost("train");
    }

    public String getSecureHost() {
        return serviceHost("secure");
    }

    public String getLogHost() {
        return serviceHost("log");
    }

    public String getMapHost() {
        return serviceHost("map");
    }

    public String getOmegaHost() {
        return serviceHost("omega");
    }

    public String getPayHost() {
        return serviceHost("pay");
    }

    public String getPushHost() {
        return serviceHost("push");
    }

    public String getResHost() {
        return serviceHost("res");
    }

    public String getMsgHost() {
        return serviceHost("msg");
    }

    public String getLocHost() {
        return serviceHost("loc");
    }

    public String getLionHost() {
        return serviceHost("lion");
    }

    public String getHttpsHost() {
        return serviceHost("https");
    }

    public String getConfHost() {
        return serviceHost("conf");
    }

    public String getCatchHost() {
        return serviceHost("catch");
    }

    public String getAsHost() {
        return serviceHost("as");
    }

    /** The web pages' base URL. */
    public String getH5Url() {
        return withHost(serviceHost("h5") + "/");
    }

    /** The client id this app is known by to the HTTP DNS service. */
    public String getClientId() {
        return "driver_android";
    }
}
