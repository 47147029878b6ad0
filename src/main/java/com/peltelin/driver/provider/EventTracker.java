/*
 * Handles page and event tracking for the OmegaTracker base class by overriding its tracking,
 * reporting and page-name methods. Each override sends its call, with the same arguments, to one
 * PageNameResolver. The annotation declares the class under MapServiceCallbacks. Whatever
 * resolving and recording happens is done by the resolver, so this class holds no state apart from
 * that reference.
 */
package com.peltelin.driver.provider;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didi.sdk.foundation.omega.OmegaTracker;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;
import com.peltelin.driver.app.apiimpl.PageNameResolver;

import java.util.Map;

/**
 * Proxy for the host app's Omega event tracker
 */
@ProcedureDeclaration(value = MapServiceCallbacks.class)
public class EventTracker extends OmegaTracker {

    /**
     * One resolver per tracker instance, created at construction and shared by all twelve
     * overrides.
     */
    private final PageNameResolver resolver = new PageNameResolver();

    @Override
    public void trackPage(Activity activity) {
        resolver.trackPage(activity);
    }

    @Override
    public void trackPage(Activity activity, Map<String, Object> params) {
        resolver.trackPage(activity, params);
    }

    @Override
    public void trackPage(Fragment fragment) {
        resolver.trackPage(fragment);
    }

    @Override
    public void trackPage(Fragment fragment, Map<String, Object> params) {
        resolver.trackPage(fragment, params);
    }

    @Override
    public void reportPage(String pageName) {
        resolver.reportPage(pageName);
    }

    @Override
    public void reportPage(String pageName, Map<String, Object> params) {
        resolver.reportPage(pageName, params);
    }

    @Override
    public void trackEvent(String event) {
        resolver.trackEvent(event);
    }

    @Override
    public void trackEvent(String event, Map<String, Object> params) {
        resolver.trackEvent(event, params);
    }

    @Override
    public void trackEventSampled(String event, Map<String, Object> params, Float duration) {
        // The params map and the Float duration are passed on as the same references, so a null
        // duration is not replaced with a default here.
        resolver.trackEventSampled(event, params, duration);
    }

    @Override
    public String resolvePageName(Activity activity) {
        return resolver.resolvePageName(activity);
    }

    @Override
    public String resolvePageName(Fragment fragment) {
        return resolver.resolvePageName(fragment);
    }

    @Override
    public String defaultPageName() {
        return resolver.defaultPageName();
    }
}
