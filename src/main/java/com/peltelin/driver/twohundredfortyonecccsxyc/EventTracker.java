package com.peltelin.driver.twohundredfortyonecccsxyc;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.foundation.omega.OmegaTracker;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.peltelin.driver.app.twohundredfortyoneogcycoj.PageNameResolver;

import java.util.Map;

/**
 * Proxy for the host app's Omega event tracker
 */
@ProcedureDeclaration(value = MapServiceCallbacks.class)
public class EventTracker extends OmegaTracker {

    /**
     * Every tracking call and every page-name lookup forwards to this resolver instance, which is
     * created together with the tracker.
     */
    private final PageNameResolver resolver = new PageNameResolver();

    @Override
    public void trackActivity(Activity activity) {
        resolver.trackActivity(activity);
    }

    /**
     * The params map is forwarded without copying, so the caller should not change it while
     * tracking is running.
     */
    @Override
    public void trackActivityWithParams(Activity activity, Map<String, Object> params) {
        resolver.trackActivityWithParams(activity, params);
    }

    @Override
    public void trackFragment(Fragment fragment) {
        resolver.trackFragment(fragment);
    }

    @Override
    public void trackFragmentWithParams(Fragment fragment, Map<String, Object> params) {
        resolver.trackFragmentWithParams(fragment, params);
    }

    @Override
    public void trackEvent(String event) {
        resolver.trackEvent(event);
    }

    @Override
    public void trackEventWithParams(String event, Map<String, Object> params) {
        resolver.trackEventWithParams(event, params);
    }

    /**
     * The duration is a boxed Float and is forwarded as given, so it may be null.
     */
    @Override
    public void trackTimedEvent(String event, Map<String, Object> params, Float duration) {
        resolver.trackTimedEvent(event, params, duration);
    }

    /**
     * The page name comes only from the resolver. This class adds no fallback for activities it
     * does not know.
     */
    @Override
    public String getActivityPageName(Activity activity) {
        return resolver.getActivityPageName(activity);
    }

    @Override
    public String getFragmentPageName(Fragment fragment) {
        return resolver.getFragmentPageName(fragment);
    }

    @Override
    public String getCurrentPageName() {
        return resolver.getCurrentPageName();
    }
}
