package com.didi.nav.sdk;

/**
 * Where the navigation SDK's services are: the host sets the addresses when it starts the SDK.
 */
public final class NavSdkConfig {

    private static final NavSdkConfig INSTANCE = new NavSdkConfig();

    private volatile String userLocationUrl;

    private NavSdkConfig() {
    }

    public static NavSdkConfig getInstance() {
        return INSTANCE;
    }

    /** The passenger live-location service. */
    public String getUserLocationUrl() {
        return userLocationUrl;
    }

    public void setUserLocationUrl(String url) {
        this.userLocationUrl = url;
    }
}
