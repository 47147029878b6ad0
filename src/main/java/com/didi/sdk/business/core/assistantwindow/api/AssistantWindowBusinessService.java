/*
 * Forwards every AssistantWindowService call to an implementation that ServiceLoaders finds once,
 * when the singleton is first created. If that lookup yields null, each void method does nothing
 * and each boolean query returns false, so callers can use the instance without checking whether
 * an implementation exists.
 */
package com.didi.sdk.business.core.assistantwindow.api;

import com.didichuxing.foundation.spi.ServiceLoaders;

public final class AssistantWindowBusinessService implements AssistantWindowService {

    /**
     * May be null. Each method checks it before forwarding.
     */
    private final AssistantWindowService delegate;

    private AssistantWindowBusinessService() {
        delegate = ServiceLoaders
                .load(AssistantWindowService.class)
                .get();
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM runs that
     * initialization once and thread-safely, so the service lookup happens only then.
     */
    private static final class SingletonHolder {

        static final AssistantWindowBusinessService instance = new AssistantWindowBusinessService();
    }

    public static final AssistantWindowBusinessService getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final void hide() {
        if (delegate != null) {
            delegate.hide();
        }
    }

    @Override
    public final void setCallback(final AssistantWindowCallback callback) {
        if (delegate != null) {
            delegate.setCallback(callback);
        }
    }

    @Override
    public final void show() {
        if (delegate != null) {
            delegate.show();
        }
    }

    @Override
    public final boolean isAvailable() {
        // With a null delegate, && short-circuits and returns false without calling into the
        // delegate.
        return delegate != null && delegate.isAvailable();
    }

    @Override
    public final boolean canShow() {
        return delegate != null && delegate.canShow();
    }

    @Override
    public final boolean isVisible() {
        return delegate != null && delegate.isVisible();
    }

    @Override
    public final boolean isArmed() {
        return delegate != null && delegate.isArmed();
    }

    @Override
    public final void dismiss() {
        if (delegate != null) {
            delegate.dismiss();
        }
    }

    @Override
    public final void addCallback(final AssistantWindowCallback callback) {
        if (delegate != null) {
            delegate.addCallback(callback);
        }
    }

    @Override
    public final void removeCallback(final AssistantWindowCallback callback) {
        if (delegate != null) {
            delegate.removeCallback(callback);
        }
    }

    @Override
    public final void release() {
        if (delegate != null) {
            delegate.release();
        }
    }
}
