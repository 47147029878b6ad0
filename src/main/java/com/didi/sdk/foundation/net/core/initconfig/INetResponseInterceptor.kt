/*
 * Lets callers inspect or replace network responses, either the wrapped HttpRpcResponse or the raw
 * OkHttp Response along with its Call.
 */
package com.didi.sdk.foundation.net.core.initconfig

import com.didichuxing.foundation.net.rpc.http.HttpRpcResponse
import okhttp3.Call
import okhttp3.Response

interface INetResponseInterceptor {
    
    /**
     * 兼容旧版的response返回拦截器
     */
    fun interceptResponse(response: HttpRpcResponse?): HttpRpcResponse?
    
    /**
     * 新版的返回拦截器，可以拿到okhttp的原始response
     */
    fun interceptNewResponse(call: Call, response: Response?): Response?
}
