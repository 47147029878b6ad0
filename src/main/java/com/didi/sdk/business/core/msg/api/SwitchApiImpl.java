/*
 * Wraps the ServiceLoaders-provided SwitchApi in a lazily created singleton; get returns the
 * delegate's Switch, or null when the lookup yielded none.
 */
package com.didi.sdk.business.core.msg.api;

import com.didichuxing.foundation.spi.ServiceLoaders;

public final class SwitchApiImpl implements SwitchApi {

    private final SwitchApi delegate;

    private SwitchApiImpl() {
        delegate = ServiceLoaders.load(SwitchApi.class).get();
    }

    public static final SwitchApiImpl getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Initialized only on first getInstance, so the lookup is deferred until needed.
     */
    private static final class Holder {
        static final SwitchApiImpl INSTANCE = new SwitchApiImpl();
    }

    @Override
    public final Switch get() {
        return delegate == null ? null : delegate.get();
    }

}
