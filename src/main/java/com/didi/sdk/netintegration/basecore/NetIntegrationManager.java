package com.didi.sdk.netintegration.basecore;

import android.app.Application;
import android.util.Log;

/**
 * Joins the app's network stack to the HTTP-DNS service: keeps the app's DNS settings and its log
 * level. Hosts are resolved by the system's DNS wherever the HTTP-DNS service is off or has not
 * answered.
 */
public final class NetIntegrationManager {

    private static final String TAG = "NetIntegration";
    private static final NetIntegrationManager INSTANCE = new NetIntegrationManager();

    private Application application;
    private HttpDnsConfig config;
    private int logLevel = Log.WARN;

    public static NetIntegrationManager getInstance() {
        return INSTANCE;
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void init(Application application, HttpDnsConfig config) {
        this.application = application;
        this.config = config;
        if (logLevel <= Log.INFO) {
            Log.i(TAG, "init " + config.getAppName() + ", http dns " + (isHttpDnsEnabled() ? "on" : "off"));
        }
    }

    public HttpDnsConfig getConfig() {
        return config;
    }

    public boolean isHttpDnsEnabled() {
        return config != null && application != null && config.isEnabled(application);
    }
}
