package com.didi.casper.core.business.model

import com.didi.casper.core.base.util.jsonArrayForEachObj
import org.json.JSONArray

/**
 * Reads the cards of a feed; entries without a card id are skipped.
 */
object CardModelListParser {
    fun parseCards(jsonArray: JSONArray?): List<CACasperCardModel> {
        val cards = mutableListOf<CACasperCardModel>()
        jsonArray.jsonArrayForEachObj { json -> CACasperCardModel.parse(json)?.let { cards.add(it) } }
        return cards
    }
}
