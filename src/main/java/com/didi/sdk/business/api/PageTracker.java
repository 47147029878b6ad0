package com.didi.sdk.business.api;

import android.app.Activity;
import android.os.SystemClock;

import com.didichuxing.foundation.spi.ServiceLoaders;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks how long a page is shown: a page's show marks it current and starts its clock, its hide
 * sends "page_stay" with the page's name and the shown time in milliseconds.
 */
public final class PageTracker {

    private static final PageTracker INSTANCE = new PageTracker();

    private final Map<String, Long> shownAt = new HashMap<>();
    /** The host's registered page-name resolver, looked up once; null when none is registered. */
    private final MapServiceCallbacks tracker = ServiceLoaders.load(MapServiceCallbacks.class).get();

    private PageTracker() {
    }

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public void onShow(Activity activity) {
        String page = pageOf(activity);
        if (page == null) {
            return;
        }
        AppInfoHolder.getInstance().setPage(page);
        shownAt.put(page, SystemClock.elapsedRealtime());
    }

    public void onHide(Activity activity) {
        String page = pageOf(activity);
        Long start = page != null ? shownAt.remove(page) : null;
        if (start == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("duration", SystemClock.elapsedRealtime() - start);
        AppInfoHolder.getInstance().trackEvent("page_stay", params);
    }

    /** The show of the page on top now. */
    public void trackShow() {
        onShow(ContextProviderService.getInstance().getCurrentActivity());
    }

    /** The hide of the page on top now. */
    public void trackHide() {
        onHide(ContextProviderService.getInstance().getCurrentActivity());
    }

    /** The page's name as the host's registered tracker resolves it; else the class's name. */
    private String pageOf(Activity activity) {
        if (activity == null) {
            return null;
        }
        return tracker != null ? tracker.resolvePageName(activity) : activity.getClass().getSimpleName();
    }
}
