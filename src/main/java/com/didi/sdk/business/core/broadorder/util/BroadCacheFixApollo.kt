/*
 * Holds three on/off flags, read as integer params of one A/B toggle, and notifies registered
 * listeners whenever those flags are reloaded. On first use of the object, init fetches the toggle
 * with refreshConfig as its change callback, then loads the values once directly. refreshConfig
 * overwrites all three fields, passes the location-report flag to listeners and logs the values.
 */
package com.didi.sdk.business.core.broadorder.util

import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.BusinessLogger
import com.didichuxing.apollo.sdk.IToggle
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object BroadCacheFixApollo {

    private const val TAG = "BroadCacheFixApollo"

    private const val TOGGLE_KEY = "kfdriver_broadorder_cache_fix"
    private const val ALLOW_CLEAR_WHEN_GLOBAL_PUSH_RESULT_KEY = "allow_clear_when_global_push_result"
    private const val ALLOW_CLEAR_WHEN_MEMORY_EXPIRED_KEY = "allow_clear_when_memory_expired"
    private const val ALLOW_CHECK_WHEN_LOCATION_REPORT_KEY = "allow_check_when_location_report"

    /**
     * These are raw param values, and each stays 0, which reads as off, until refreshConfig has
     * run.
     */
    private var allowClearWhenGlobalPushResultValue = 0
    private var allowClearWhenMemoryExpiredValue = 0
    private var allowCheckWhenLocationReportValue = 0

    /**
     * Returns true only when the param is exactly 1, so 0, 2 or a missing param (defaulted to 0)
     * all give false.
     */
    @JvmStatic
    fun allowClearWhenGlobalPushResult(): Boolean =
        allowClearWhenGlobalPushResultValue == 1

    @JvmStatic
    fun allowClearWhenMemoryExpired(): Boolean =
        allowClearWhenMemoryExpiredValue == 1

    @JvmStatic
    fun allowCheckWhenLocationReport(): Boolean =
        allowCheckWhenLocationReportValue == 1

    /**
     * Set backed by a ConcurrentHashMap, so registering the same listener twice keeps one entry,
     * and another thread adding or removing does not break a running iteration.
     */
    private val mToggleChangeListeners: MutableSet<IToggleChangeListener> =
        Collections.newSetFromMap(ConcurrentHashMap())

    @JvmStatic
    fun registerToggleChangeListener(listener: IToggleChangeListener) {
        mToggleChangeListeners.add(listener)
    }

    @JvmStatic
    fun unregisterToggleChangeListener(listener: IToggleChangeListener) {
        mToggleChangeListeners.remove(listener)
    }

    /**
     * Runs once when the object is first accessed, so the flags are loaded before any getter
     * returns.
     */
    init {
        // Reload the flags now and whenever the toggle changes.
        val toggle =
            AbTestManager.getInstance().getToggle(TOGGLE_KEY) { refreshConfig(it) }
        refreshConfig(toggle)
    }

    private fun refreshConfig(toggle: IToggle) {
        allowClearWhenGlobalPushResultValue =
            toggle.experiment.getParam(ALLOW_CLEAR_WHEN_GLOBAL_PUSH_RESULT_KEY, 0)
        allowClearWhenMemoryExpiredValue =
            toggle.experiment.getParam(ALLOW_CLEAR_WHEN_MEMORY_EXPIRED_KEY, 0)
        allowCheckWhenLocationReportValue =
            toggle.experiment.getParam(ALLOW_CHECK_WHEN_LOCATION_REPORT_KEY, 0)

        // Iterates a snapshot copy, so a listener that unregisters inside its callback does not
        // alter this pass; every listener is called on each refresh, even when the flag did not
        // change.
        for (localListener in mToggleChangeListeners.toList()) {
            localListener.onLocationReportChanged(allowCheckWhenLocationReport())
        }
        BusinessLogger.getInstance().log(
            TAG,
            "$TOGGLE_KEY: $ALLOW_CLEAR_WHEN_GLOBAL_PUSH_RESULT_KEY=$allowClearWhenGlobalPushResultValue, " +
                    "$ALLOW_CLEAR_WHEN_MEMORY_EXPIRED_KEY=$allowClearWhenMemoryExpiredValue, " +
                    "$ALLOW_CHECK_WHEN_LOCATION_REPORT_KEY=$allowCheckWhenLocationReportValue"
        )
    }

    /**
     * Listeners receive only the location-report flag, not the other two.
     */
    interface IToggleChangeListener {

        fun onLocationReportChanged(allow: Boolean)
    }
}
