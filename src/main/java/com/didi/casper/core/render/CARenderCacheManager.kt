package com.didi.casper.core.render

import android.view.View
import java.util.concurrent.ConcurrentHashMap

/**
 * A rendered card kept for reuse.
 */
class CARenderCacheModel(val view: View, val cardVersion: String?, val engineName: String?)

/**
 * Rendered cards by card id.
 */
class CARenderCacheManager {
    private val models = ConcurrentHashMap<String, CARenderCacheModel>()

    fun get(cardId: String?): CARenderCacheModel? = cardId?.let { models[it] }

    fun put(cardId: String?, model: CARenderCacheModel) {
        if (cardId != null) models[cardId] = model
    }

    fun remove(cardId: String?) {
        if (cardId != null) models.remove(cardId)
    }

    fun getAllModels(): List<CARenderCacheModel> = models.values.toList()

    fun clear() = models.clear()
}
