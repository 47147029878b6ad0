package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.business.core.statedetection.data.StatusResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class CyborgOrderAndHotMapRecommendSupervisorBlock(
    private val viewModel: StateDetectViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Both requests start before either is awaited, so they run at the same time.
        val cyBorgOrderJob = scope.async { CyborgOrderJobBlock()(this) }
        val hotMapRecommendJob = scope.async { HotMapRecommendJobBlock()(this) }

        // A failed request only drops its part of the result; the other one is still used.
        val cyBorgOrder = try {
            cyBorgOrderJob.await()
        } catch (e: Exception) {
            BusinessLogger.getInstance().e("StateDetectViewModel", "cyBorgOrder:$e")
            null
        }
        val hotMapRecommend = try {
            hotMapRecommendJob.await()
        } catch (e: Exception) {
            BusinessLogger.getInstance().e("StateDetectViewModel", "hotMapRecommend:$e")
            null
        }

        // Either list may be null when its request failed or returned null; the bean is still
        // published.
        viewModel._stateDetectData.value = StateDetectBean().withData(
            cyBorgOrder?.orderList,
            hotMapRecommend?.recommendData
        )
        BusinessLogger.getInstance().i("StateDetectViewModel", "requestCyborgOrderAndHotMapRecommend _stateDetectData.value:${viewModel._stateDetectData.value}")
        // Status becomes Success only if a push has already delivered common data; otherwise it is
        // left unchanged.
        if (viewModel._stateDetectCommonData.value != null) viewModel._stateDetectStatus.value = StatusResult.Success
    }
}
