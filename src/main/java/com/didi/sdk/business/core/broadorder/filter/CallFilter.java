/*
 * An order filter, found through the SPI declaration, that marks every order as filtered while the
 * app checker reports calls as not allowed for the current context. Its filter type is always the
 * on-calling value. Its spec is a single FilterSpec instance that is reset and refilled on each
 * request.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.core.broadorder.api.OrderFilter;
import com.didi.sdk.business.core.broadorder.api.spec.FilterSpec;
import com.didi.sdk.business.core.broadorder.api.spec.FilterSpecBuilder;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;
import com.didi.sdk.tools.utils.AppUtils;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * Registered as an OrderFilter provider through the SPI annotation.
 */
@ProcedureDeclaration(value = OrderFilter.class)
public class CallFilter implements OrderFilter {
    private static final String TAG = "CallFilter -> ";

    @Override
    public boolean matches(Object target) {
        // Returning true means the order is filtered: the driver is on a call. The target argument
        // is ignored.
        boolean callAllowed = AppUtils.AppInfo.checker.isCallAllowed(ContextProviderService.getInstance().getContext());

        BusinessLogger.getInstance().d(TAG, "onFilter: " + callAllowed);
        return !callAllowed;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return DriverOrderFilterType.DriverOrderFilterType_OnCalling;
    }

    /**
     * Shared by all getFilterSpec calls. Each call overwrites the previous contents, so a caller
     * holding an earlier result sees it change.
     */
    private final FilterSpec filterSpec = FilterSpecBuilder.create();
    @Override
    public FilterSpec getFilterSpec() {
        // Yields mode 1, sub-mode B 1001 and filter type 8, with sub-modes A and C null after the
        // reset.
        return filterSpec.reset()
                .setModeB(FilterSpec.TYPE_1001)
                .setMode(FilterSpec.TYPE_ONE)
                .setFilterType(FilterSpecBuilder.FilterType.FILTER_TYPE_8);
    }
}
