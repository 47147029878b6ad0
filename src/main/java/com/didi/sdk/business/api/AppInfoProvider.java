package com.didi.sdk.business.api;

import android.app.Application;

import java.util.Map;

/**
 * What the host app hands the tracking service when it starts it: the application, the upload
 * hosts of the analytics and quality SDKs, the app's names, and an optional interceptor that may
 * consume events before they are sent.
 */
public interface AppInfoProvider {

    Application getApplication();

    String getMasUploadHost();

    String getOmegaUploadHost();

    AppInfo getAppInfo();

    OmegaInterceptor getOmegaInterceptor();

    interface AppInfo {
        String getUiCid();

        String getAppName();

        String getDisplayName();

        String getCompanyId();
    }

    /** Returns true for an event, real-time event or error that it consumes, so it is not sent. */
    interface OmegaInterceptor {
        boolean interceptEvent(String entryId, String source, Map<String, Object> attrs);

        boolean interceptRealtimeEvent(String entryId, String source, Map<String, Object> attrs);

        boolean interceptError(String group, String step, String code, String description, Map<String, Object> attrs);
    }
}
