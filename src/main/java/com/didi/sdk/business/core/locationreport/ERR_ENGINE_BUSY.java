package com.didi.sdk.business.core.locationreport;

import com.didi.sdk.business.api.AbTestManager;

/**
 * The Apollo switch of the location report's listen-state check: while it is on,
 * CollectStatusFilter lets everything through. Off unless the toggle service says otherwise.
 */
public final class ERR_ENGINE_BUSY {

    private static final String TOGGLE_NAME = "kfdriver_collect_status_filter_off";

    private ERR_ENGINE_BUSY() {
    }

    public static boolean isEnabled() {
        return AbTestManager.getInstance().getToggle(TOGGLE_NAME, false).allow();
    }
}
