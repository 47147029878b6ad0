/*
 * Suspending block that hands the captured card data and pageUrl to HomeJinGangView.renderCards
 * once a coroutine runs it.
 */
package com.peltelin.driver.home.component.mainview.widgets.header

import kotlinx.coroutines.CoroutineScope

internal class HomeJinGangViewRefreshInlinedLetLambda1(
    private val pageUrl: String,
    private val view: HomeJinGangView,
    private val data: List<*>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Rendering happens on whatever dispatcher the launching coroutine uses.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        view.renderCards(data, pageUrl)
    }
}
