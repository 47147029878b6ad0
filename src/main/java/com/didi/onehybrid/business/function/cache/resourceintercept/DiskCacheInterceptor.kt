/*
 * Reads a resource from DiskResourceCacheManager by the request's cache key. On a miss, it
 * proceeds down the chain and writes any non-null result to disk, so the next request for that key
 * can be a disk hit.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.util.log.FusionLog

/**
 * 对DiskCache拦截，保证DiskCache每次获取到的ICacheWebResource都是磁盘资源
 */
class DiskCacheInterceptor : WebResourceInterceptor {

    private val TAG = "DiskCacheInterceptor"

    override fun intercept(chain: WebResourceInterceptor.Chain): ICacheWebResource? {
        val request = chain.request()
        val url = request.url?.toString() ?: ""
        val cacheKey = request.cacheKey
        // 优先读磁盘缓存
        if (!cacheKey.isNullOrEmpty()) {
            var response = DiskResourceCacheManager.getFormDisk(cacheKey)
            if (response != null) {
                // Type 2 tags the result as a disk hit before it is returned.
                response.setCacheType(2)
                FusionLog.log(TAG, "Disk cache is hit ${url}")
                return response
            }
        }
        val proceed = chain.proceed(request)
        if (proceed != null) {
            FusionLog.log(TAG, "Disk Cache put ${request.url?.toString()} + key ${cacheKey} ")
            DiskResourceCacheManager.cacheToDisk(cacheKey, proceed)
        }
        return proceed;

    }

}
