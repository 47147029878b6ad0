/*
 * Singleton OrderFilter that forwards every call to one implementation looked up through
 * ServiceLoaders when the instance is first created. If that lookup gives null, matches returns
 * false and the type and spec getters return null, so callers must handle those values.
 */
package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.core.broadorder.api.spec.FilterSpec;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.spi.ServiceLoaders;

public final class OrderFilterManager implements OrderFilter {

    private final OrderFilter delegate;

    static private class InstanceHolder {
        static final OrderFilterManager INSTANCE = new OrderFilterManager();
    }

    private OrderFilterManager() {
        delegate = ServiceLoaders.load(OrderFilter.class).get();
    }

    static public final OrderFilterManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final boolean matches(Object parameter) {
        // Takes Object, so the delegate decides which parameter types it accepts; with no delegate
        // nothing matches.
        return delegate != null ? delegate.matches(parameter) : false;
    }

    @Override
    public final DriverOrderFilterType getFilterType() {
        return delegate != null ? delegate.getFilterType() : null;
    }

    @Override
    public final FilterSpec getFilterSpec() {
        return delegate != null ? delegate.getFilterSpec() : null;
    }
}
