/*
 * Filters an order when the online state, the mode settings page, destination editing or the
 * end-off dialog say it cannot be shown. Unless the order is force-played, four checks run in
 * order and the first that holds wins. The end-off dialog check runs last, for every order. The
 * reason for a match is kept in a field that getFilterType returns afterwards, so callers must
 * read it after matches, on the same instance.
 */
package com.didi.sdk.business.core.broadorder.filter;

import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.serving.ServingManager;
import com.didi.sdk.business.core.broadorder.api.OrderFilter;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;
import com.didi.sdk.business.core.broadorder.api.spec.FilterSpec;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService;
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider;
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi;
import com.didi.sdk.foundation.protobuf.DriverOrderFilterType;

public class CarStatusFilter implements OrderFilter {
    public static final String TAG = "CarStatusFilter -> ";

    private DriverOrderFilterType filterType;

    @Override
    public boolean matches(Object target) {
        // Anything other than a BroadOrder passes, and it returns before filterType is cleared, so
        // the value from the previous call stays.
        if (!(target instanceof BroadOrder)) {
            return false;
        }

        BroadOrder order = (BroadOrder) target;
        // Cleared so that a non-matching call reports no reason instead of the last match's.
        filterType = null;
        if (!order.isForcePlay()) {
            // Besides filtering, this branch switches the online state to offline, so calling
            // matches has a side effect.
            if (OnlineStateBusinessService.getInstance().isEndOff()) {
                BusinessLogger.getInstance().d(TAG, "onFilter: true (endoff)");
                OnlineStateBusinessService.getInstance().setOnlineState(OnlineStateBusinessServiceProvider.OnlineState.offline());
                filterType = DriverOrderFilterType.DriverOrderFilterType_Offline;
                return true;
            }

            if (OnlineStateBusinessService.getInstance().isPerformingEndOff()) {
                BusinessLogger.getInstance().d(TAG, "onFilter: true (performing endoff)");
                filterType = DriverOrderFilterType.DriverOrderFilterType_Offline;
                return true;
            }

            if (ModeSettingsApi.getInstance().isFilterPage()) {
                BusinessLogger.getInstance().d(TAG, "onFilter: true (mode settings page is showing)");
                filterType = DriverOrderFilterType.DriverOrderFilterType_OnSettingMode;
                return true;
            }

            if (ServingManager.getInstance().isModifyDestination()) {
                BusinessLogger.getInstance().d(TAG, "onFilter: true (modify destination)");
                filterType = DriverOrderFilterType.DriverOrderFilterType_ViewCanNotShowOrder;
                return true;
            }
        } else {
            BusinessLogger.getInstance().d(TAG, "onFilter: false (force play)");
        }

        // Checked even for force-played orders
        if (OnlineStateBusinessService.getInstance().getEndOffDialog().shouldIntercept()) {
            // Uses the setting-mode reason, the same value as the settings-page check, so
            // getFilterType callers cannot tell the two apart.
            BusinessLogger.getInstance().d(TAG, "onFilter: true (endoff intercept dialog)");
            filterType = DriverOrderFilterType.DriverOrderFilterType_OnSettingMode;
            return true;
        }

        BusinessLogger.getInstance().d(TAG, "onFilter: false");

        return false;
    }

    @Override
    public DriverOrderFilterType getFilterType() {
        return filterType;
    }

    @Override
    public FilterSpec getFilterSpec() {
        return null;
    }
}
