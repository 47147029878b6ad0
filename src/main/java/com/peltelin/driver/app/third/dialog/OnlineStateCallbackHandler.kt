/*
 * Handles an integer result by resubmitting a default online-state request, but only when the
 * result is nonzero and the service currently reports being online.
 */
package com.peltelin.driver.app.third.dialog

import com.didi.sdk.business.api.ResultHandler
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider

/**
 * 上线状态回调
 */
internal object OnlineStateCallbackHandler : ResultHandler.Callback {
    override fun handleCallback(result: Int) {
        // A zero result means there is nothing to do.
        if (result == 0) return
        val onlineState = OnlineStateBusinessService.getInstance()
        if (onlineState.isOnline()) {
            OnlineStateBusinessService.getInstance()
                .submit(OnlineStateBusinessServiceProvider.StateRequest.create())
        }
    }
}
