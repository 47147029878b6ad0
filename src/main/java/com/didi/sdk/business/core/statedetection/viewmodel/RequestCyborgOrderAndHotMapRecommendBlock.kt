/*
 * Runs the order and hot-map fetch under supervisorScope, so a failed request surfaces only at its
 * await instead of cancelling its sibling.
 */
package com.didi.sdk.business.core.statedetection.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.supervisorScope

internal class RequestCyborgOrderAndHotMapRecommendBlock(
    private val viewModel: StateDetectViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        supervisorScope {
            CyborgOrderAndHotMapRecommendSupervisorBlock(viewModel).invoke(this)
        }
    }
}
