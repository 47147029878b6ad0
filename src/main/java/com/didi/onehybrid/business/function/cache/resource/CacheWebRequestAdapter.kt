package com.didi.onehybrid.business.function.cache.resource

import android.net.Uri
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import java.security.MessageDigest

/**
 * A web view's request for the cache chain; its cache key is the md5 of the url without its
 * fragment.
 */
class CacheWebRequestAdapter(private val request: IWebResourceRequest) : ICacheRequest {

    override fun getUrl(): Uri? = request.url

    override fun getCacheKey(): String {
        val url = request.url?.buildUpon()?.fragment(null)?.build()?.toString()
        if (url.isNullOrEmpty()) return ""
        return MessageDigest.getInstance("MD5").digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }

    override fun getHeaders(): Map<String, String>? =
        request.requestHeaders?.filterValues { it != null }?.mapValues { it.value!! }
}
