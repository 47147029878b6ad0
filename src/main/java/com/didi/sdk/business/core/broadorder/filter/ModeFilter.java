package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.core.broadorder.api.OrderFilter;
import com.didi.sdk.business.core.broadorder.api.spec.FilterSpec;
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

/**
 * Holds orders back while the driver is on the page that filters orders.
 */
public class ModeFilter implements OrderFilter {
    private static final String TAG = "ModeFilter -> ";

    @Override
    public boolean matches(Object target) {
        boolean filterPage = ModeSettingsApi.getInstance().isFilterPage();
        BusinessLogger.getInstance().d(TAG, "onFilter: " + filterPage);
        return filterPage;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return DriverOrderFilterType.DriverOrderFilterType_OnSettingMode;
    }

    @Override
    public FilterSpec getFilterSpec() {
        return null;
    }
}
