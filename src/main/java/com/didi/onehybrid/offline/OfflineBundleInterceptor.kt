/*
 * Serves web requests from offline packages as one link of a WebResourceInterceptor chain.
 * intercept decodes the request URL, cuts off any query string and asks OfflinePkgMgr for a stream
 * at that path. On a hit it reads the stream into a CacheWebResource marked as offline, otherwise
 * it hands the request on through chain.proceed.
 */
package com.didi.onehybrid.offline

import com.didi.onehybrid.business.function.cache.WebResourceInterceptor
import com.didi.onehybrid.business.function.cache.resource.CacheWebResource
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource
import com.didi.onehybrid.util.MimeTypeUtil
import com.didi.onehybrid.util.log.FusionLog
import com.didichuxing.pkg.download.OfflinePkgMgr

import java.io.InputStream
import java.net.URLDecoder
import java.util.HashMap

class OfflineBundleInterceptor : WebResourceInterceptor {

    private val TAG = "OfflineBundleInterceptor"

    override fun intercept(chain: WebResourceInterceptor.Chain): ICacheWebResource? {
        val request = chain.request()
        // A null URL becomes empty, which skips the lookup and falls through to the chain.
        val url = request.url?.toString() ?: ""
        var ins: InputStream? = null
        if (url.isNotEmpty()) {
            val decoderUrl = URLDecoder.decode(url, "UTF-8")
            // Look up the offline package without the query part
            val index = decoderUrl.indexOf("?")
            val path = if (index != -1) {
                decoderUrl.substring(0, index)
            } else {
                url
            }
            ins = OfflinePkgMgr.getInstance().getPkgOffline(path)
            FusionLog.log(TAG, "try get Offline bundle path:" + path)

        }

        if (ins != null) {
            val resource = CacheWebResource()
            resource.setEncoding("UTF-8")
            // The MIME type comes from the full, undecoded request URL, not the trimmed path.
            val mimeType = MimeTypeUtil.getMimeType(url)
            FusionLog.log(TAG, "request url mimeType is " + mimeType)
            resource.setMimeType(mimeType)
            // use closes the stream after reading it fully into memory, even if reading throws.
            resource.setData(ins.use { it.readBytes() })
            // Source 1: answered from the offline package.
            resource.setSource(1)
            // These headers mark the response as offline and let any origin read it.
            val map = HashMap<String, String>()
            map.put("fusion_source", "offline")
            map.put("Access-Control-Allow-Origin", "*")
            resource.setResponseHeaders(map)
            FusionLog.log(TAG, "offline bundle hit  " + url)
            return resource
        }
        return chain.proceed(request)
    }
}
