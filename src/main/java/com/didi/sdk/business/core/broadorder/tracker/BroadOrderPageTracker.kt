package com.didi.sdk.business.core.broadorder.tracker

/**
 * Each task below reads shared tracking state when it runs, not when it is scheduled.
 */
class BroadOrderPageTracker {

    /**
     * Reports with the order-cache timeout value that is current at run time.
     */
    private object OrderCacheOidTask : Runnable {

        override fun run() {
            doTrackBroadOrderPageShowTimeout(
                trackingOrderCacheOid,
                trackingOrderCacheTimeout
            )
        }
    }

    /**
     * Uses the broad-order show timeout, unlike the page-show tasks beside it.
     */
    private object BroadOrderShowTimeoutTask : Runnable {

        override fun run() {
            trackBroadOrderShowTimeout(
                trackingOrderCacheOid,
                broadOrderShowTimeout
            )
        }
    }

    private object ServingPageShowTimeoutTask : Runnable {

        override fun run() {
            doTrackBroadOrderPageShowTimeout(
                trackingOrderCacheOid,
                servingPageShowTimeout
            )
        }
    }

    private object OrderCacheTimeoutTask : Runnable {

        override fun run() {
            doTrackOrderCacheTimeout(
                trackingOrderCacheOid,
                orderCacheTimeout
            )
        }
    }
}
