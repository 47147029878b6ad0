package com.didi.sdk.business.api;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Map;

/**
 * Tracking callbacks of the map and page services; {@link PageTagResolver} names the tracked page of a
 * fragment or an activity.
 */
public interface MapServiceCallbacks {

    void init(AppInfoProvider appInfoProvider);

    AppInfoProvider getAppInfoProvider();

    String getOmegaId();

    String getOaid();

    String getOaidOrDefault();

    void trackEvent(String entryId);

    void trackEvent(String entryId, String source);

    void trackEvent(String entryId, Map<String, Object> attrs);

    void trackEvent(String entryId, String source, Map<String, Object> attrs);

    void trackRealtimeEvent(String entryId);

    void trackRealtimeEvent(String entryId, String source);

    void trackRealtimeEvent(String entryId, Map<String, Object> attrs);

    void trackRealtimeEvent(String entryId, String source, Map<String, Object> attrs);

    void trackError(String step, String code, String description);

    void trackError(String step, String code, String description, Map<String, Object> attrs);

    void trackError(String group, String step, String code, String description, Map<String, Object> attrs);

    void trackException(String step, Throwable throwable);

    void trackException(String step, String message, Throwable throwable);

    void trackEventSampled(String eventId, Map<String, Object> attrs, Float samplingRate);

    void putGlobalAttr(String key, Object attr);

    void removeGlobalAttr(String key);

    void trackPage(Activity activity);

    void trackPage(Activity activity, Map<String, Object> params);

    void trackPage(Fragment fragment);

    void trackPage(Fragment fragment, Map<String, Object> params);

    void reportPage(String pageName);

    void reportPage(String pageName, Map<String, Object> params);

    String resolvePageName(Activity activity);

    String resolvePageName(Fragment fragment);

    String defaultPageName();

    interface PageTagResolver {
        String getFragmentTag(Fragment fragment);

        String getActivityTag(Activity activity);
    }
}
