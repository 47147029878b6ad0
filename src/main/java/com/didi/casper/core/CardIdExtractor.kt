/*
 * Exposes reading a card's id as a function object; invoke delegates to extractCardId, which may
 * return null.
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel

object CardIdExtractor: (CACasperCardModel) -> String? {
    override fun invoke(it: CACasperCardModel): String? {
        return extractCardId(it)
    }

    fun extractCardId(it: CACasperCardModel): String? {
        return it.cardId
    }
}
