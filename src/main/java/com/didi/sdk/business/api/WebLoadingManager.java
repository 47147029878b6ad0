package com.didi.sdk.business.api;

import android.app.Application;

import com.didi.onehybrid.FusionEngine;

/**
 * Keeps what the web container is started with: the application and the app's services.
 */
public final class WebLoadingManager {

    private static final WebLoadingManager INSTANCE = new WebLoadingManager();

    private Application application;
    private WebServiceInitConfig config;

    private WebLoadingManager() {
    }

    public static WebLoadingManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, WebServiceInitConfig config) {
        this.application = application;
        this.config = config;
        FusionEngine.init(application);
    }

    public Application getApplication() {
        return application;
    }

    public WebServiceInitConfig getConfig() {
        return config;
    }
}
