/*
 * Presents a nullable platform WebResourceResponse as WebResourceResponseApi, reading and writing
 * its properties directly. Setters change the wrapped response itself, so any other holder of it
 * sees the change. With no response, setters are dropped, getters return null and the status code
 * is -1.
 */
package com.didi.onehybrid.android.wrapper

import android.webkit.WebResourceResponse
import com.didi.onehybrid.api.wrapper.WebResourceResponseApi
import java.io.InputStream

/**
 * Unlike the other wrappers, origin is private, so getOriginObject is the only way to reach the
 * wrapped response.
 */
class WebResourceResponseWrapper(private val origin: WebResourceResponse?): WebResourceResponseApi {
    override fun getMimeType(): String?{
        return origin?.mimeType
    }

    override fun setMimeType(mimeType: String?){
        origin?.mimeType = mimeType
    }

    override fun getEncoding(): String?{
        return origin?.encoding
    }

    override fun setEncoding(encoding: String?){
        origin?.encoding = encoding
    }

    override fun getData(): InputStream?{
        return origin?.data
    }

    override fun setData(data: InputStream?){
        origin?.data = data
    }

    override fun getResponseHeaders(): Map<String, String>?{
        return origin?.responseHeaders
    }

    override fun setResponseHeaders(responseHeaders: Map<String, String>?){
        origin?.responseHeaders = responseHeaders
    }

    override fun getStatusCode(): Int{
        return origin?.statusCode ?: -1
    }

    override fun getReasonPhrase(): String?{
        return origin?.reasonPhrase
    }

    /**
     * Status code and reason phrase can only be set together, as a single call on the wrapped
     * response.
     */
    override fun setStatusCodeAndReasonPhrase(statusCode: Int, reasonPhrase: String){
        origin?.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase)
    }

    override fun getOriginObject(): Any? = origin

}
