/*
 * Loads a WebView request through the engine's HTTP loader. A non-null loader response is copied
 * into a CacheWebResource that ends the chain; a null response passes the request on to the next
 * interceptor.
 */
package com.didi.onehybrid.business.function.cache.resourceintercept

import com.didi.onehybrid.FusionEngine
import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resource.CacheWebResource
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.model.FusionHttpRequest
import com.didi.onehybrid.util.MimeTypeUtil
import com.didi.onehybrid.util.log.FusionLog

/**
 * webview http 资源拦截器
 * 通过 http loader 加载资源，命中则直接返回，否则交给下一个拦截器处理
 */
class HttpResourceLoaderInterceptor: WebResourceInterceptor{
    private val TAG = "HttpResourceLoaderInter"

    override fun intercept(chain: WebResourceInterceptor.Chain): ICacheWebResource? {
        val request = chain.request()
        // A null URL becomes an empty string and null headers become an empty map, so
        // FusionHttpRequest always gets non-null values.
        val urlString = request.url?.toString() ?: ""
        val headers = request.headers ?: mapOf<String, String>()
        val fusionRequest = FusionHttpRequest(url = urlString, headers=headers)
        val response = FusionEngine.getInstance().getHttpLoader().load(fusionRequest)
        if (response != null) {
            val cacheResponse = CacheWebResource()
            cacheResponse.setMimeAndEncoding(response.mimeType, response.encoding)
            cacheResponse.setStatusCode(response.statusCode)
            val mimeType = MimeTypeUtil.getMimeType(urlString)
            FusionLog.log(TAG, "mime Type is ${mimeType}")
            // This runs after setMimeAndEncoding, so the URL-derived type is applied last and may
            // be empty or null for unknown extensions.
            cacheResponse.setMimeType(mimeType)
            cacheResponse.setFilePath(response.filePath)
            // The byte body is preferred, and the text body is used only when bytes is null.
            response.bytes?.let {
                cacheResponse.setData(it)
            } ?: kotlin.run {
                cacheResponse.setData(response.text)
            }
            // ResourceInterceptItem passes this source value to addResourceHit for hits served
            // here.
            cacheResponse.setSource(3)
            FusionLog.log(TAG, "HttpResourceLoader is hit ${urlString}")
            return cacheResponse
        }
        return chain.proceed(request)
    }

}
