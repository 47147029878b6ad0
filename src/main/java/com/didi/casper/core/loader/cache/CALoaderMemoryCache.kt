/*
 * Stores string values in memory under string keys, evicting the least recently used entry once
 * capacity is reached.
 */
package com.didi.casper.core.loader.cache

import androidx.collection.LruCache
import com.didi.casper.core.loader.protocol.CALoaderMemoryCacheProtocol
import com.didi.casper.core.sdkconfig.CacheConfig

/**
 * 基于LruCache实现的内存缓存
 */
class CALoaderMemoryCache(
        config: CacheConfig
) : CALoaderMemoryCacheProtocol {

    override var config = config

    /**
     * Capacity is read from config only here, so assigning a new config later does not resize the
     * cache. Each entry counts as one unit of capacity under LruCache's default sizeOf.
     */
    private val cache: LruCache<String, String> = LruCache(config.maxMemoryCount)

    override fun get(key: String): String? {
        return cache.get(key)
    }

    override fun save(key: String, value: String) {
        cache.put(key, value)
    }

    override fun remove(key: String) {
        cache.remove(key)
    }

    override fun clear() {
        cache.evictAll()
    }

    override fun size(): Int {
        return cache.size()
    }
}
