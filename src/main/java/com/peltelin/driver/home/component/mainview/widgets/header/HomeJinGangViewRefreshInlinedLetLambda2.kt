/*
 * Suspending block that passes its captured list and pageUrl to the view's renderCards when
 * launched.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import kotlinx.coroutines.CoroutineScope

internal class HomeJinGangViewRefreshInlinedLetLambda2(
    private val pageUrl: String,
    private val view: HomeJinGangView,
    private val data: List<*>
) : suspend (CoroutineScope) -> Unit {
    /**
     * The view call runs on the dispatcher of the coroutine that invokes this block.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        view.renderCards(data, pageUrl)
    }
}
