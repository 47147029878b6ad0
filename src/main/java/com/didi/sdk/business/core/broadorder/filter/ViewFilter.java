package com.didi.sdk.business.core.broadorder.filter;

import android.app.Activity;

import com.didi.sdk.business.api.BroadOrderApi;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.core.broadorder.api.OrderFilter;
import com.didi.sdk.business.core.broadorder.api.spec.FilterSpec;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

/**
 * Holds orders back while the screen in front is one that may not show an order.
 */
public class ViewFilter implements OrderFilter {
    private static final String TAG = "ViewFilter -> ";

    @Override
    public boolean matches(Object target) {
        Activity activity = ContextProviderService.getInstance().getCurrentActivity();
        // With no screen in front the order is not held back here.
        boolean blocked = activity != null && !BroadOrderApi.getInstance().isAllowedIn(activity);
        BusinessLogger.getInstance().d(TAG, "onFilter: " + blocked);
        return blocked;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
    }

    @Override
    public FilterSpec getFilterSpec() {
        return null;
    }
}
