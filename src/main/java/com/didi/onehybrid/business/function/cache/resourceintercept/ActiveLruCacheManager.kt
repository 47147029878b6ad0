/*
 * Keeps intercepted web resources in a process-wide in-memory LRU cache sized from the engine
 * config. Reads, writes and removals are all skipped when the max size is 1 or less, and a
 * background task started on first use can halve the capacity.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.util.CacheDirUtils
import com.didi.onehybrid.util.log.FusionLog
import com.didi.onehybrid.util.thread.ThreadUtil

/**
 * 请求拦截后的粗粒度缓存
 */
object ActiveLruCacheManager {
    private const val TAG = "ActiveLruCacheManager"

    private val mLruCache :ResourceMemCache by lazy { ResourceMemCache(FusionEngine.getConfig().maxSize) }

    init {
        // Runs once, on another thread, when the object initializes; a max size of 20 becomes 10
        // if the cache directory is ready.
        ThreadUtil.execute {
            val size = maxSize()
            FusionLog.log(TAG,"GC happened, ActiveLruCacheManager size $size")
            if (CacheDirUtils.isReady() && size>1){
                resize(size/2)
                FusionLog.log(TAG,"ActiveLruCacheManager  resize ,size ${maxSize()}")
            }
        }
    }

    fun get(key : String) : ICacheWebResource?{
        // An empty cache returns null without a lookup, and a missing key also yields null.
        return if (mLruCache.maxSize() <=1 || mLruCache.size() <= 0) null else mLruCache[key] as ICacheWebResource?
    }

    fun put(key : String,resource :ICacheWebResource){
        if (mLruCache.maxSize() <=1) return
        mLruCache.put(key,resource)
    }

    fun remove(key: String) {
        if (mLruCache.maxSize() > 1 && mLruCache.size() > 0 && !key.isNullOrEmpty()){
            mLruCache.remove(key)
        }
    }
    fun resize(maxSize: Int) {
        // Zero or negative sizes are only logged; `also { return }` exits before the resize.
        if (maxSize <=0)  FusionLog.log(TAG," LruCache resize failed, maxSize $maxSize").also { return }
        mLruCache.resize(maxSize)
    }
    fun maxSize() :Int{
        return mLruCache.maxSize()
    }
}
