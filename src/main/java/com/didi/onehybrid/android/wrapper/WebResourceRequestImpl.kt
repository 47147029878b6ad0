/*
 * Adapts an optional WebResourceRequest to IWebResourceRequest, forwarding URL, frame, redirect,
 * gesture, method and headers with null or false defaults. getRequestQuery adds caching: it looks
 * up the parsed query in the shared RequestQueryPool map and, on a miss, parses it from the URL
 * and stores it.
 */
package com.didi.onehybrid.android.wrapper

import android.net.Uri
import android.webkit.WebResourceRequest
import com.didi.onehybrid.api.wrapper.IWebResourceRequest
import com.didi.onehybrid.util.CacheDirUtils
import com.didi.onehybrid.util.pool.RequestQueryPool

class WebResourceRequestImpl(private val origin: WebResourceRequest?) : IWebResourceRequest {


    override fun getUrl(): Uri? {
        return if (origin == null) null else origin.url
    }

    override fun getUrlHost():String?{
        return if (origin == null) null else origin.url?.host
    }

    override fun isForMainFrame(): Boolean {
        return origin?.isForMainFrame ?: false
    }

    override fun isRedirect(): Boolean {
        return origin?.isRedirect ?: false
    }

    override fun hasGesture(): Boolean {
        return origin?.hasGesture() ?: false
    }

    override fun getMethod(): String? {
        return origin?.method
    }

    override fun getRequestHeaders(): Map<String, String?>? {
        return origin?.requestHeaders
    }

    /**
     * Cache entries are keyed by the full URL string. Returns null when there is no origin or URL,
     * or when any step throws.
     */
    override fun getRequestQuery(): Map<String, String?>? {
        try {
            origin?.url?.let {
                //这里首先读取内存中的query
                var q = RequestQueryPool.requestQuery[it.toString()]

                // An empty cached map counts as a miss, so a URL whose split yields no query is
                // split again on every call and never stored.
                if (q.isNullOrEmpty()) {
                    //内存中读不到则从url中解析query
                    val s = CacheDirUtils.splitUrl(it.toString())
                    if (s.second?.isNotEmpty() == true) {
                        q = CacheDirUtils.parseQuery(s.second!!)
                        RequestQueryPool.requestQuery[it.toString()] = q
                    }
                }
                return q
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return null
    }

    override fun getOriginEntity(): Any? {
        return origin
    }
}
