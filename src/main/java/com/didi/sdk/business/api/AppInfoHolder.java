package com.didi.sdk.business.api;

import android.app.Activity;
import android.util.Log;

import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Tracks the business modules' events through the analytics SDK and remembers the page the user
 * is on.
 */
public final class AppInfoHolder {

    public static final AppInfoHolder instance = new AppInfoHolder();

    private final Random random = new Random();

    private volatile String currentPage;

    private AppInfoHolder() {
    }

    public static AppInfoHolder getInstance() {
        return instance;
    }

    public void trackEvent(String eventId) {
        trackEvent(eventId, (Map<String, ?>) null);
    }

    public void trackEvent(String eventId, Map<String, ?> params) {
        if (eventId == null || eventId.isEmpty()) {
            return;
        }
        Map<String, Object> attrs = new HashMap<>();
        if (params != null) {
            attrs.putAll(params);
        }
        OmegaSDK.trackEvent(eventId, attrs);
    }

    /**
     * Tracks the event with a label, sent as the "label" parameter.
     */
    public void trackEvent(String eventId, String label, Map<String, ?> params) {
        Map<String, Object> attrs = new HashMap<>();
        if (params != null) {
            attrs.putAll(params);
        }
        if (label != null && !label.isEmpty()) {
            attrs.put("label", label);
        }
        trackEvent(eventId, attrs);
    }

    public void track(String eventId) {
        trackEvent(eventId);
    }

    public void track(String eventId, Map<String, ?> params) {
        trackEvent(eventId, params);
    }

    public void trackSimpleEvent(String eventId) {
        trackEvent(eventId);
    }

    public void recordEvent(String eventId) {
        trackEvent(eventId);
    }

    public void trackEventWithParams(String eventId, Map<String, ?> params) {
        trackEvent(eventId, params);
    }

    /**
     * Tracks the event for the given share of calls only, rate being between 0 and 1.
     */
    public void trackSampleEvent(String eventId, Map<String, ?> params, float rate) {
        if (rate >= 1f || random.nextFloat() < rate) {
            trackEvent(eventId, params);
        }
    }

    /**
     * Tracks what a page shows, under the page's name.
     */
    public void report(Object page, Map<String, ?> params) {
        trackEvent(page == null ? null : page.getClass().getSimpleName(), params);
    }

    public void logException(String tag, Throwable throwable) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("tag", tag);
        attrs.put("exception", Log.getStackTraceString(throwable));
        trackEvent("tech_exception", attrs);
    }

    public void setPage(String page) {
        currentPage = page;
    }

    /** The given screen becomes the page the user is on, named after its class. */
    public void register(Activity activity) {
        if (activity != null) {
            setPage(activity.getClass().getSimpleName());
        }
    }

    /**
     * The page set last, or else the name of the given activity.
     */
    public String getCurrentPage(Activity activity) {
        String page = currentPage;
        if (page == null && activity != null) {
            page = activity.getClass().getSimpleName();
        }
        return page;
    }

    public String getUserId() {
        return UserSession.getInstance().getUid();
    }
}
