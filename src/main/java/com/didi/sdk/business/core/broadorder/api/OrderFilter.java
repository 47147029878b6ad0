package com.didi.sdk.business.core.broadorder.api;

import com.didi.sdk.business.core.broadorder.api.spec.FilterSpec;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didichuxing.foundation.spi.annotation.ServiceInterface;

/**
 * Contract for an order filter that tests a parameter and reports its filter type and spec;
 * OrderFilterManager loads it through ServiceLoaders.
 */
@ServiceInterface
public interface OrderFilter {

    boolean matches(Object parameter);

    DriverOrderFilterType getFilterType();

    FilterSpec getFilterSpec();

}
