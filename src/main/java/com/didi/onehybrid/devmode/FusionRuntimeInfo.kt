package com.didi.onehybrid.devmode

import java.util.concurrent.ConcurrentHashMap

/**
 * What a page's resources were answered from, by url (source 4 = not intercepted).
 */
class FusionRuntimeInfo {
    private val resourceHits = ConcurrentHashMap<String, Int>()

    fun addResourceHit(url: String?, source: Int) {
        if (url != null) resourceHits[url] = source
    }

    fun getResourceHits(): Map<String, Int> = resourceHits
}
