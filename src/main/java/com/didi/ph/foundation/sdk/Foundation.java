/*
 * Keeps the Application and the configuration in static fields shared across the process, and
 * starts the FoundationService loaded through ServiceLoaders. init is initWithConfig with a null
 * config. Every call replaces the stored Application and calls the service's init again, but only
 * the first non-null config is kept, so getConfig returns null until one is supplied and later
 * configs are ignored.
 */
package com.didi.ph.foundation.sdk;

import android.app.Application;

import com.didi.ph.foundation.service.FoundationService;
import com.didichuxing.foundation.spi.ServiceLoaders;

public class Foundation {

    private static Application application;//全局上下文

    private static FoundationConfig config;

    public static void init(Application application) {
        Foundation.initWithConfig(application, null);
    }

    public static void initWithConfig(Application application, FoundationConfig config) {
        Foundation.application = application;
        if (Foundation.config == null && config != null) {
            Foundation.config = config;
        }
        // 初始化服务
        FoundationService foundationService = ServiceLoaders.load(FoundationService.class).get();
        foundationService.init(application);
    }

    public static Application getApplication() {
        return application;
    }

    public static FoundationConfig getConfig() {
        return config;
    }
}
