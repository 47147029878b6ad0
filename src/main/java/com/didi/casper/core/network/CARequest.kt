package com.didi.casper.core.network

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * A request of the engine: GET puts [params] into the query, POST sends them as a form.
 */
class CARequest {
    var url: String? = null
    var method: String = "GET"
    var params: Map<String, Any?>? = null
    var headers: Map<String, Any?>? = null
}

fun CARequest.toOkHttpRequest(): Request {
    val builder = Request.Builder()
    headers?.forEach { (key, value) -> if (value != null) builder.header(key, value.toString()) }
    val target = HttpUrl.get(url ?: "")
    if (method.equals("POST", ignoreCase = true)) {
        val form = FormBody.Builder()
        params?.forEach { (key, value) -> if (value != null) form.add(key, value.toString()) }
        return builder.url(target).post(form.build()).build()
    }
    val urlBuilder = target.newBuilder()
    params?.forEach { (key, value) -> if (value != null) urlBuilder.addQueryParameter(key, value.toString()) }
    return builder.url(urlBuilder.build()).get().build()
}
