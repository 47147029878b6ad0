/*
 * Singleton facade that forwards smart-call operations to the SmartCallServiceProvider found by
 * the SPI loader. The delegate is resolved once, when the holder class loads. If none is found,
 * the void methods do nothing, convertCallId returns null and isSecurityCallEnabled returns false.
 */
package com.didi.sdk.business.core.smartcall.api;

import com.didi.sdk.business.core.smartcall.api.callback.SmartCallCallback;
import com.didi.sdk.business.core.smartcall.api.model.SecurityCallEntity;
import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * 拨打电话服务
 */
@SuppressWarnings("ConstantConditions")
public final class SmartCallService implements SmartCallServiceProvider {

    private final SmartCallServiceProvider delegate = ServiceLoaders.load(SmartCallServiceProvider.class)
            .get();

    private SmartCallService() {
    }

    public static final SmartCallService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM loads this holder on the first getInstance call, so the instance and its delegate
     * lookup are created lazily and thread-safely.
     */
    private static final class SingletonHolder {

        static final SmartCallService INSTANCE = new SmartCallService();
    }

    @Override
    public final void setCallback(SmartCallCallback callback) {
        if (delegate != null) {
            // The callback is handed to the delegate. With no delegate it is dropped.
            delegate.setCallback(callback);
        }
    }

    @Override
    public final void resetSecurityCall() {
        if (delegate != null) {
            delegate.resetSecurityCall();
        }
    }

    @Override
    public final void bindSecurityCall(SecurityCallEntity securityCall) {
        if (delegate != null) {
            delegate.bindSecurityCall(securityCall);
        }
    }

    @Override
    public final Integer convertCallId(Integer result) {
        // With no delegate the result is null, not the input, so convertCallId(5) returns null. A
        // caller that unboxes the result must check for null first.
        return delegate != null ? delegate.convertCallId(result) : null;
    }

    @Override
    public final boolean isSecurityCallEnabled() {
        // Short-circuits to false when there is no delegate, so the delegate's state is read only
        // when one exists.
        return delegate != null && delegate.isSecurityCallEnabled();
    }

    @Override
    public final void setSecurityCallEnabled(boolean isSecurityCallEnabled) {
        // With no delegate the setting is ignored, and isSecurityCallEnabled keeps returning
        // false.
        if (delegate != null) {
            delegate.setSecurityCallEnabled(isSecurityCallEnabled);
        }
    }
}
