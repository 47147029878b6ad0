/*
 * Fetches the hot-map recommendation by calling requestHotMapRecommend on a new
 * StateDetectRemoteBiz and returns its nullable response unchanged.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz
import kotlinx.coroutines.CoroutineScope

internal class HotMapRecommendJobBlock {
    suspend operator fun invoke(scope: CoroutineScope): StateDetectHotMapRecommendResponse? {
        return StateDetectRemoteBiz().requestHotMapRecommend()
    }
}
