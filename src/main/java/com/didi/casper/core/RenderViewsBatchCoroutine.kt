/*
 * Wraps card list parsing as a suspend step so it can run inside a coroutine scope.
 */
package com.didi.casper.core

import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.business.model.CardModelListParser
import kotlinx.coroutines.CoroutineScope
import org.json.JSONArray

/**
 * Parses the card models held by the given JSON array.
 */
class RenderViewsBatchCoroutine(private val jsonArray: JSONArray?) : suspend (CoroutineScope) -> List<CACasperCardModel> {
    override suspend fun invoke(scope: CoroutineScope): List<CACasperCardModel> {
        // The scope is not used, and the array, even if null, is passed to the parser as is, with
        // its result returned unchanged.
        return CardModelListParser.parseCards(jsonArray)
    }
}
