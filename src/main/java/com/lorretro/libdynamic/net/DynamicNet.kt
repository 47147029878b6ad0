/*
 * Forwards network calls from two request paths to host-supplied delegates held in a singleton.
 * casperRequest and hummerRequest pass every argument unchanged to casperNet or hummerNet, which
 * must be assigned first: otherwise the Casper path returns null and the Hummer path does nothing.
 */
package com.lorretro.libdynamic.net

import com.didi.hummer.adapter.http.HttpCallback
import com.didi.hummer.adapter.http.IHttpAdapter
import com.didichuxing.foundation.net.MimeType
import com.didichuxing.foundation.net.http.HttpMethod
import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse
import java.lang.reflect.Type

/**
 * desc   : Net适配器
 */
object DynamicNet {

    /**
     * Read on each call, so reassigning it redirects later requests.
     */
    var casperNet: CasperHttpDelegate? = null
    var hummerNet: HummerHttpDelegate? = null

    /**
     * A null result means casperNet is unset, because the delegate contract returns a non-null
     * response.
     */
    internal fun casperRequest(
        url: String,
        method: HttpMethod = HttpMethod.GET,
        queryParams: Map<String, Any?>? = null,
        params: Map<String, Any?>? = null,
        headers: Map<String, Any?>? = null,
        mimeType: MimeType? = null
    ): HttpRpcResponse? = casperNet?.casperRequest(
        url, method, queryParams, params, headers, mimeType
    )

    /**
     * Results come only through callback; with hummerNet unset the callback is never invoked.
     */
    internal fun <T> hummerRequest(
        url: String?, method: String?, timeout: Int, headers: Map<String?, Any?>?,
        params: Map<String?, Any?>?, callback: HttpCallback<T>?, type: Type?
    ) {
        hummerNet?.request<T>(
            url, method, timeout, headers, params, callback, type
        )
    }

    /**
     * With no overrides, an implementer issues no request and intercepts no URL, because request
     * is empty and onUrlIntercept returns null.
     */
    interface HummerHttpDelegate : IHttpAdapter {
        override fun <T> request(
            url: String?,
            method: String?,
            timeout: Int,
            headers: Map<String?, Any?>?,
            params: Map<String?, Any?>?,
            callback: HttpCallback<T>?,
            type: Type?
        ) {
        }

        override fun onUrlIntercept(orgUrl: String?): String? = null
    }

    interface CasperHttpDelegate {
        fun casperRequest(
            url: String,
            method: HttpMethod = HttpMethod.GET,
            queryParams: Map<String, Any?>? = null,
            params: Map<String, Any?>? = null,
            headers: Map<String, Any?>? = null,
            mimeType: MimeType? = null
        ): HttpRpcResponse
    }
}
