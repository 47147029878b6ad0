/*
 * Runs as a suspend step inside a coroutine scope and fills in views only for cards lacking one,
 * so any existing view is kept.
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.util.CasperViewUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Creates a view for every card that has none yet.
 */
class MissingViewsRenderCoroutine(
    private val manager: CACasperManager,
    private val cards: List<CACasperCardModel?>?
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // A null list makes the result null, otherwise forEach yields Unit; the scope argument is
        // not used.
        return cards?.forEach { card ->
            if (card != null && card.view == null) {
                // Null entries are skipped, and the new view is written back onto the card itself.
                card.view = CasperViewUtils.createView(manager.getContext(), card)
            }
        }
    }
}
