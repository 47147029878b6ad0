package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.BroadOrderApi;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.broadorder.api.OrderFilter;
import com.didi.sdk.business.core.broadorder.api.spec.FilterSpec;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

/**
 * Holds a new order back while another order is being broadcast.
 */
public class ReceiveFilter implements OrderFilter {
    private static final String TAG = "ReceiveFilter -> ";

    @Override
    public boolean matches(Object target) {
        boolean broadcasting = BroadOrderApi.getInstance().isBroadcasting();
        BusinessLogger.getInstance().d(TAG, "onFilter: " + broadcasting);
        return broadcasting;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return DriverOrderFilterType.DriverOrderFilterType_NewOrder;
    }

    @Override
    public FilterSpec getFilterSpec() {
        return null;
    }
}
