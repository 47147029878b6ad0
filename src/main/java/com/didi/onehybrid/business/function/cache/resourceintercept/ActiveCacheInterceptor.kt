/*
 * Serves a request from the in-memory ActiveLruCacheManager when its cache key is present there.
 * Otherwise it passes the request down the chain and stores any non-null result under that key, so
 * later requests for the same key are answered without going further down the chain.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.util.log.FusionLog

/**
 * 对ActiveCache拦截，优先返回滞留缓存中的资源
 */
class ActiveCacheInterceptor : WebResourceInterceptor{

    private val TAG = "ActiveCacheInterceptor"

    override fun intercept(chain: WebResourceInterceptor.Chain): ICacheWebResource? {
        val request = chain.request()
        val url = request.url?.toString()
        // 缓存在滞留缓存中： 优先读滞留缓存
        var cacheKey = request.cacheKey
        if (cacheKey.isNotEmpty()) {
            var response = ActiveLruCacheManager.get(cacheKey)
            if (response != null) {
                FusionLog.log(TAG, "Activate cache is hit ${url}")
                // Type 5 tags the resource as served from this cache before it is returned.
                response.setCacheType(5)
                return response
            }
        }
        var response = chain.proceed(request)
        if(cacheKey.isNotEmpty() &&response!=null) {
            FusionLog.log(TAG, "Activate cache put ${url}")
           ActiveLruCacheManager.put(cacheKey, response!!)
        }
        return response
    }
}
