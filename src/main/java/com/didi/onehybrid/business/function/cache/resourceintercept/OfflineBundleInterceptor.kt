/*
 * Forwards each request unchanged to the next interceptor and returns whatever the rest of the
 * chain yields.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource

/**
 * @desc offline bundle （离线包） 拦截器
 */
class OfflineBundleInterceptor: WebResourceInterceptor{
    private val TAG = "OfflineBundleInterceptor"

    override fun intercept(chain: WebResourceInterceptor.Chain): ICacheWebResource?
    {
        val request = chain.request()
        // A null URL is read as an empty string.
        val urlString = request.url?.toString() ?: ""
        // 空 url 不做特殊处理，直接交给下一个拦截器
        if (urlString.isEmpty()) {
        }

        return chain.proceed(request)
    }
}
