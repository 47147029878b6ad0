/*
 * Holds the broad-order cache expiry taken from the kfdriver_broadorder_cache toggle, read when
 * the object is first accessed, and returns it in milliseconds.
 */
package com.didi.sdk.business.core.broadorder.config

import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ToggleServiceProvider
import com.didichuxing.apollo.sdk.IToggle
import kotlin.jvm.JvmStatic

object BroadCacheApollo {

    private const val TAG = "BroadCacheApollo"

    private var cacheExpireTimeSecond = 0

    private const val MAX_ORDER_LIFE_SECOND = 60 * 60

    init {
        // Re-reads the config whenever the toggle changes.
        val toggle = AbTestManager.getInstance().getToggle("kfdriver_broadorder_cache", ToggleServiceProvider.ToggleListener {
            refreshConfig(it)
        })
        refreshConfig(toggle)
    }

    @JvmStatic
    fun getCacheExpireTimeMs(): Long {
        // The Long literal makes the product a Long, so the default 3600 seconds gives 3600000 ms
        // with no Int overflow.
        return cacheExpireTimeSecond * 1000L
    }

    private fun refreshConfig(toggle: IToggle) {
        // Passes MAX_ORDER_LIFE_SECOND, which is 3600 seconds, as getParam's default value.
        cacheExpireTimeSecond =
            toggle.experiment.getParam("cache_expire_time_second", MAX_ORDER_LIFE_SECOND)

        BusinessLogger.getInstance()
            .i(TAG, "kfdriver_broadorder_cache: cache_expire_time_second=$cacheExpireTimeSecond")
    }
}
