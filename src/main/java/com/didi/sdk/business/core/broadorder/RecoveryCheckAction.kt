/*
 * Restores order state when the app comes back to the foreground. An unended special-serving order
 * in the serving cache takes priority: its cache-timeout tracking starts, serving restarts and the
 * check stops there. Otherwise a pending broad order is recovered only if the current activity
 * passes canShowOnActivity. When prompts are enabled and that order has expired, it goes through
 * onStriveSucceed; otherwise it is passed to processBroadOrderToBeShown.
 */
package com.didi.sdk.business.core.broadorder

import android.app.Activity
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.core.broadorder.api.BroadOrderConfig
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.core.broadorder.track.BroadOrderTechOmegaUtil

/**
 * As a Function0, the object can be called as RecoveryCheckAction(), which is how the foreground
 * listener runs it.
 */
internal object RecoveryCheckAction : Function0<Unit> {
    override fun invoke() {
        recoverOrder()
    }

    private fun recoverOrder() {
        val servingService = OrderServingService.getInstance()
        val cache = servingService.orderCache
        val order = cache.currentOrder

        // broad-order processing
        if (null != order && order.isSpecialServing && !order.isEnded) {
            BroadOrderTechOmegaUtil.startTrackOrderCacheTimeout(order.orderId)
            servingService.servingManager.startServing(order.orderId, false, null, null)
            return
        }

        val orderManager = BroadOrderManager.getInstance()
        // An idle repository ends the check with nothing done.
        if (!orderManager.orderRepository.isIdle) {
            // Recovery only goes ahead when the top activity is allowed by the checker.
            if (orderManager.canShowOnActivity(ContextProviderService.getInstance().currentActivity as Activity?)) {
                // an expired cached order is posted as canceled
                if (BroadOrderConfig.Settings.isPromptEnabled) {
                    if (orderManager.orderRepository.order.isExpired) {
                        BusinessLogger.getInstance().info("BroadOrderRecovery", "check broadOrder cache when enter foreground, cache is expired, post canceled")
                        // Returning here keeps the expired order from being shown.
                        orderManager.orderRepository.onStriveSucceed(BroadOrderStriveResult(orderManager.orderRepository.order.orderId))
                        return
                    }
                }

                // otherwise show the cached order
                orderManager.processBroadOrderToBeShown(orderManager.orderRepository.order)
            }
        }
    }
}
