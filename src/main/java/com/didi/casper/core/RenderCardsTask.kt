package com.didi.casper.core

import android.view.View
import kotlinx.coroutines.CoroutineScope
import com.didi.casper.core.business.model.CACasperCardModel

/**
 * Renders cards one after another for a manager, one RenderResultTask each; a card keeps the
 * view it got.
 */
class RenderCardsTask(
    val parent: CACasperManager,
    private val cards: List<CACasperCardModel>
) : suspend (CoroutineScope) -> List<View?> {
    override suspend fun invoke(scope: CoroutineScope): List<View?> =
        cards.map { card -> RenderResultTask(this, card).invoke(scope)?.also { card.view = it } }
}
