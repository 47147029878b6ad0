package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.core.broadorder.api.twohundredfortyonegpkjjra.FilterSpec;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

/**
 * One rule of the broadcast-order filter chain: whether a new order is held back, and why.
 */
@ServiceInterface
public interface BroadOrderFilter {

    /** True when the order is filtered out. */
    boolean matches(Object target);

    /** Why the last matched order was filtered. */
    DriverOrderFilterType getFilterType();

    FilterSpec getFilterSpec();
}
