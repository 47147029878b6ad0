/*
 * Builds a one-line status text telling whether a card already holds a view, and can be passed
 * directly as a function.
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel

object CardViewStatusFormatter : (CACasperCardModel?) -> String {
    override fun invoke(card: CACasperCardModel?): String {
        return formatViewStatus(card)
    }

    fun formatViewStatus(card: CACasperCardModel?): String {
        // A null card gives "null view is not null: false", since both the id and the view check
        // fall back on null.
        return card?.cardId.toString() + " view is not null: " + (card?.view != null)
    }
}
