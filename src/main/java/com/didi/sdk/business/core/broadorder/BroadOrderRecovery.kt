/*
 * Reacts to app foreground changes: entering the foreground schedules the broad-order recovery
 * check on the main thread after a one-second delay, while any other state is only logged.
 */
package com.didi.sdk.business.core.broadorder

import com.didi.sdk.business.api.AppStateServiceProvider
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.tools.utils.Schedulers

internal class BroadOrderRecovery : AppStateServiceProvider.ForegroundStateChangeListener {
    override fun onForegroundStateChanged(curState: Int) {
        if (curState == AppStateServiceProvider.STATE_FOREGROUND) {
            BusinessLogger.getInstance().info(TAG, "onAppStatChanged to ACTIVE")
            // RecoveryCheckAction() calls the singleton's invoke, so the check runs once per
            // foreground entry.
            Schedulers.executeOnMainThreadDelay(Runnable { RecoveryCheckAction() }, 1000L)
        } else {
            BusinessLogger.getInstance().info(TAG, "onAppStatChanged to INACTIVE")
        }
    }

    companion object {
        private const val TAG = "BroadOrderRecovery"
    }
}
