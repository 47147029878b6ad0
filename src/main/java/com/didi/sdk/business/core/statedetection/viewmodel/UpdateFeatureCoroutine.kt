/*
 * Wraps a driver-feature update request as a suspend function of CoroutineScope, so a coroutine
 * launcher can run it.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched by StateDetectViewModel.requestUpdateDriverFeature.
 */
class UpdateFeatureCoroutine(
    private val updateFeature: List<StateDetectBean.WeakInfo.DriverFeature>?,
    private val callback: NetRequestCallback<BaseNetResponse>
    ) : suspend (CoroutineScope) -> Unit {

    /**
     * Ignores the scope and creates a new StateDetectRemoteBiz on each call; the result arrives
     * only through callback.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        StateDetectRemoteBiz().requestUpdateDriverFeature(updateFeature, callback)
    }
}
