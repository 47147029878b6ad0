/*
 * Defines four singleton Runnable tasks that send a timeout tracking event through
 * BroadOrderTechOmegaUtil when run. Each task reads trackingOrderCacheOid and its timeout value
 * from the companion at run time, not at creation, so whatever is set there beforehand is what
 * gets reported. Three tasks call doTrackBroadOrderPageShowTimeout and differ only in the timeout
 * they pass; the fourth calls doTrackOrderCacheTimeout.
 */
package com.didi.sdk.business.core.broadorder.tracker

import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil.Companion.broadOrderPageShowTimeout
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil.Companion.doTrackBroadOrderPageShowTimeout
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil.Companion.doTrackOrderCacheTimeout
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil.Companion.orderCacheTimeout
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil.Companion.orderServingPageShowTimeout
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil.Companion.trackingOrderCacheOid

class BroadOrderPageTracker {

    private object OrderCacheOidTask : Runnable {

        override fun run() {
            doTrackBroadOrderPageShowTimeout(
                trackingOrderCacheOid,
                orderCacheTimeout
            )
        }
    }

    private object BroadOrderShowTimeoutTask : Runnable {

        override fun run() {
            doTrackBroadOrderPageShowTimeout(
                trackingOrderCacheOid,
                broadOrderPageShowTimeout
            )
        }
    }

    private object ServingPageShowTimeoutTask : Runnable {

        override fun run() {
            doTrackBroadOrderPageShowTimeout(
                trackingOrderCacheOid,
                orderServingPageShowTimeout
            )
        }
    }

    /**
     * Uses the same order id and timeout as OrderCacheOidTask, but reports through the
     * cache-timeout tracker instead of the page-show one.
     */
    private object OrderCacheTimeoutTask : Runnable {

        override fun run() {
            doTrackOrderCacheTimeout(
                trackingOrderCacheOid,
                orderCacheTimeout
            )
        }
    }
}
