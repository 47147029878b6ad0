/*
 * Downloads a script by URL through one shared OkHttp client, blocking the calling thread. Any
 * thrown exception or non-success HTTP status becomes a failed Result, and the start, completion
 * and failure are each logged.
 */
package com.didi.casper.core.network.download

import com.didi.casper.core.base.protocol.CALogger
import com.didi.casper.core.network.CARequest
import com.didi.casper.core.network.CAResponse
import com.didi.casper.core.network.toCAResponse
import com.didi.casper.core.network.toOkHttpRequest
import java.io.IOException
import okhttp3.OkHttpClient

/**
 * One client instance is reused by every casperDownloadJS call.
 */
internal val caCasperOkHttpClient = OkHttpClient()

/**
 * casper内部下载
 */
internal fun casperDownloadJS(url: String): Result<CAResponse> {
    val result = runCatching {
        CALogger.info("casperDownloadJS::download:: 开始下载 url: $url")
        val request = CARequest().apply {
            this.url = url
        }
        // execute() is synchronous, so this blocks until the response arrives; anything it or
        // toCAResponse throws is caught by runCatching.
        val response = caCasperOkHttpClient.newCall(request.toOkHttpRequest()).execute().toCAResponse()
        // A template the server does not answer with success (404...) is a failed download.
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        response
    }
    if (result.isSuccess) {
        CALogger.info("casperDownloadJS::download:: 完成下载 url: $url")
    }
    if (result.exceptionOrNull() != null) {
        CALogger.info("casperDownloadJS::download:: 下载失败 url: $url")
    }
    return result
}
