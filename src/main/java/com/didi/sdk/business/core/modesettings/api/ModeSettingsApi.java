/*
 * A singleton that implements ModeSettingsService by forwarding every call to an implementation
 * obtained from ServiceLoaders. The instance is created by the Holder class on the first
 * getInstance call, which loads the delegate exactly once. Every method checks the delegate for
 * null. Without one, void methods do nothing, boolean queries return false and object getters
 * return null.
 */
package com.didi.sdk.business.core.modesettings.api;

import android.app.Activity;

import com.didi.sdk.business.api.MapServiceCallbacks;
import com.didichuxing.foundation.spi.ServiceLoaders;

import java.util.ArrayList;

/**
 * 模式设置API，所有调用转发给加载到的实现
 */
public final class ModeSettingsApi implements ModeSettingsService {

    /**
     * The nested holder class defers construction until first use, and JVM class initialisation
     * makes that one-time creation thread-safe.
     */
    public static final ModeSettingsApi  getInstance() {
        return Holder.INSTANCE;
    }

    // 委托对象
    private final ModeSettingsService delegate;

    private static final class Holder {
        static final ModeSettingsApi INSTANCE = new ModeSettingsApi();
    }

    private ModeSettingsApi() {
        // The field is final, so the delegate is fixed at construction and is never looked up
        // again.
        delegate = ServiceLoaders.load(ModeSettingsService.class).get();
    }

    @Override
    public final ModeState getState() {
        return delegate != null ? delegate.getState() : null;
    }

    @Override
    public final boolean isEnabled() {
        // Returns false when no delegate exists, so callers cannot tell "disabled" apart from "no
        // implementation".
        return delegate != null && delegate.isEnabled();
    }

    @Override
    public final boolean isFilterPage() {
        return delegate != null && delegate.isFilterPage();
    }

    @Override
    public final void close() {
        if (delegate != null) {
            delegate.close();
        }
    }

    @Override
    public final void requestSwitch(SwitchCallback callback, boolean enable) {
        // Without a delegate, the callback is never invoked, neither onSuccess nor onFailure.
        if (delegate != null) {
            delegate.requestSwitch(callback, enable);
        }
    }

    @Override
    public final boolean isReady() {
        return delegate != null && delegate.isReady();
    }

    @Override
    public final void refresh() {
        if (delegate != null) {
            delegate.refresh();
        }
    }

    @Override
    public final void enter(Activity activity) {
        if (delegate != null) {
            delegate.enter(activity);
        }
    }

    @Override
    public final void exit() {
        if (delegate != null) {
            delegate.exit();
        }
    }

    @Override
    public final void enterWithCode(Activity activity, int code) {
        if (delegate != null) {
            delegate.enterWithCode(activity, code);
        }
    }

    @Override
    public final void setMode(int mode) {
        if (delegate != null) {
            delegate.setMode(mode);
        }
    }

    @Override
    public final String getKey() {
        return delegate != null ? delegate.getKey() : null;
    }

    @Override
    public final MapServiceCallbacks.PageTagResolver getConfig() {
        return delegate != null ? delegate.getConfig() : null;
    }

    @Override
    public final void addListener(ModeChangeListener listener) {
        if (delegate != null) {
            delegate.addListener(listener);
        }
    }

    @Override
    public final void removeListener(ModeChangeListener listener) {
        if (delegate != null) {
            delegate.removeListener(listener);
        }
    }

    @Override
    public final ArrayList<ModeChangeListener> getListeners() {
        // Returns null rather than an empty list when there is no delegate, so callers iterating
        // the result must check for null.
        return delegate != null ? delegate.getListeners() : null;
    }
}
