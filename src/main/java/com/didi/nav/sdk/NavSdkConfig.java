package com.didi.nav.sdk;

import com.didi.sdk.business.api.RequestEnvService;

/**
 * Where the navigation SDK's services are: the host may set the addresses when it starts the SDK;
 * unset, they are on the map host of the server setting.
 */
public final class NavSdkConfig {

    private static final NavSdkConfig INSTANCE = new NavSdkConfig();

    /** The path of the passenger live-location service on the map host. */
    private static final String USER_LOCATION_PATH = "/navi/v1/userlocation";

    private volatile String userLocationUrl;

    private NavSdkConfig() {
    }

    public static NavSdkConfig getInstance() {
        return INSTANCE;
    }

    /** The passenger live-location service. */
    public String getUserLocationUrl() {
        if (userLocationUrl != null) {
            return userLocationUrl;
        }
        RequestEnvService env = RequestEnvService.getInstance();
        return env.withHost(env.getMapHost() + USER_LOCATION_PATH);
    }

    public void setUserLocationUrl(String url) {
        this.userLocationUrl = url;
    }
}
