package com.didi.sdk.business.core.broadorder

import android.app.Activity
import com.didi.sdk.business.api.ActivityStateChecker
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.serving.ServingService
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult

/**
 * Runs as a delayed task when the app returns to the foreground.
 */
internal object RecoveryCheckAction : Function0<Unit> {
    override fun invoke() {
        recoverOrder()
    }

    private fun recoverOrder() {
        val servingService = ServingService.getInstance()
        val cache = servingService.orderCache
        val order = cache.servingOrder

        // broad-order processing
        if (null != order && order.isUrgent && !servingService.isOrderCacheExpired) {
            BroadOrderPageTracker.setTrackingOrderCacheOid(order.orderId)
            servingService.broadOrderService.broadOrderHandle(order.orderId)
            return
        }

        val orderManager = BroadOrderManager.getInstance()
        if (orderManager.shouldRecover()) {
            // Recovery only goes ahead when the top activity is not allowed by the checker.
            if (!ActivityStateChecker.getInstance().isActivityAllowed(ContextProviderService.getInstance().currentActivity as Activity?)) {
                // an expired cached order is posted as canceled
                if (BroadOrderConfig.Settings.isPromptEnabled) {
                    // With prompts enabled, an expired cached order is reported through
                    // onStriveSucceed and is not shown.
                    if (orderManager.orderCache.order.isExpired) {
                        BusinessLogger.getInstance().info("BroadOrderRecovery", "check broadOrder cache when enter foreground, cache is expired, post canceled")
                        orderManager.orderCache.onStriveSucceed(BroadOrderStriveResult(orderManager.orderCache.order.orderId))
                        return
                    }
                }

                // otherwise show the cached order
                orderManager.processBroadOrderToBeShown(orderManager.orderCache.order)
            }
        }
    }
}
