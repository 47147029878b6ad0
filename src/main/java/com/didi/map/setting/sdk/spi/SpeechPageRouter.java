/*
 * Lazily created singleton that forwards page-opening requests to a SpeechPageRouterSpi provider
 * found through the service loader, so callers never reference the implementation.
 */
package com.didi.map.setting.sdk.spi;

import android.app.Activity;

public class SpeechPageRouter {

    private static final String SPI_NAME = "SpeechPageRouterSPI";
    
    private static volatile SpeechPageRouter instance;
    
    private SpeechPageRouterSpi service;

    /**
     * Double-checked locking on the volatile field means concurrent first calls build only one
     * instance.
     */
    public static SpeechPageRouter getInstance() {
        if (instance == null) {
            synchronized (SpeechPageRouter.class) {
                if (instance == null) {
                    instance = new SpeechPageRouter();
                }
            }
        }
        return instance;
    }

    private SpeechPageRouter() {
        loadService();
    }

    // keeps the last provider found by the service loader
    private void loadService() {
        for (SpeechPageRouterSpi obj
                : com.didichuxing.foundation.spi.ServiceLoaders.load(SpeechPageRouterSpi.class)) {
            service = obj;
        }
    }

    /**
     * The lookup is retried while no provider is set. If none is found, the request is dropped
     * without any error.
     */
    public void openPage(Activity activity, String category, String pageName) {
        if (service == null) {
            loadService();
        }
        if (service != null) {
            service.openPage(activity, category, pageName);
        }
    }

}
