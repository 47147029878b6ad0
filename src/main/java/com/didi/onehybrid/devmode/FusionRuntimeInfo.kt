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

    @Volatile
    private var currentUrl: String? = null

    @Volatile
    private var loadTime = 0L

    /** What the container knows of the page (behavior_id, net_state, scheme_dispatch...), by key. */
    private val extraInfo = ConcurrentHashMap<String, Any>()

    fun getExtraInfo(): MutableMap<String, Any> = extraInfo

    fun setCurrentUrl(url: String) {
        currentUrl = url
    }

    /** A url starts loading now. */
    fun onUrlLoading() {
        loadTime = System.currentTimeMillis()
    }

    /** The page now shown and when its load started. */
    fun completeRecognize(): PageLoad = PageLoad(currentUrl, loadTime)

    class PageLoad(private val url: String?, private val loadTime: Long) {
        fun getUrl(): String? = url

        /** Milliseconds since the epoch; 0 before any url loaded. */
        fun getLoadTime(): Long = loadTime
    }
}
