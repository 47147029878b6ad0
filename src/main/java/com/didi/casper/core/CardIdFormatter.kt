/*
 * Turns a possibly null card into its id as text; a null card or a null id both yield the string
 * "null".
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel

object CardIdFormatter : (CACasperCardModel?) -> String {
    override fun invoke(card: CACasperCardModel?): String {
        return formatCardId(card)
    }

    fun formatCardId(card: CACasperCardModel?): String {
        return card?.cardId.toString()
    }
}
