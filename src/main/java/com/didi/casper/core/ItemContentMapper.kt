/*
 * Wraps a caller-supplied block so it can be passed where a card-to-text function is expected;
 * invoke and mapItemContent both just call that block.
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel

class ItemContentMapper(private val itemContentBlock: (CACasperCardModel?) -> String?) : (CACasperCardModel?) -> String? {
    override fun invoke(card: CACasperCardModel?): String? {
        return mapItemContent(card)
    }

    fun mapItemContent(card: CACasperCardModel?): String? {
        // Null cards reach the block unchanged, so the block decides what they map to.
        return itemContentBlock.invoke(card)
    }
}
