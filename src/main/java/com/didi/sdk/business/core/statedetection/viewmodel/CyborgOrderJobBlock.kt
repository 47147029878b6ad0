/*
 * Wraps one remote cyborg-order request as a suspend function value that takes a CoroutineScope,
 * so callers can pass it wherever such a block is expected.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz

import kotlinx.coroutines.CoroutineScope

internal class CyborgOrderJobBlock :
    suspend (CoroutineScope) -> StateDetectSelectorOrderListResponse {

    override suspend fun invoke(scope: CoroutineScope): StateDetectSelectorOrderListResponse =
        StateDetectRemoteBiz().requestCyborgOrder()
}
