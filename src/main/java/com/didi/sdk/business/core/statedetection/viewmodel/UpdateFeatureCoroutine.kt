package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz
import com.didi.sdk.foundation.net.ApiCallback
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body launched by StateDetectViewModel.requestUpdateDriverFeature.
 */
class UpdateFeatureCoroutine(
    private val updateFeature: List<StateDetectBean.StrongInfo>,
    private val callback: ApiCallback
    ) {

    /**
     * The scope parameter is never read; the request runs through StateDetectRemoteBiz and its
     * result reaches the caller only through callback.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        StateDetectRemoteBiz().requestUpdateDriverFeature(updateFeature, callback)
    }
}
