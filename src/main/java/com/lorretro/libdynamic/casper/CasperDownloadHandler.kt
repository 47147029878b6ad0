package com.lorretro.libdynamic.casper

import com.didi.casper.core.network.CARequest
import com.didi.casper.core.network.CAResponse
import com.didi.casper.core.network.download.HttpHandlerProtocol
import com.didi.casper.core.network.download.caCasperOkHttpClient
import com.didi.casper.core.network.toCAResponse
import com.didi.casper.core.network.toOkHttpRequest
import com.didichuxing.foundation.net.http.HttpMethod
import com.lorretro.libdynamic.net.DynamicNet

/**
 * Casper's requests go through the app's CasperHttpDelegate; without one, through the engine's
 * own client.
 */
internal class CasperDownloadHandler : HttpHandlerProtocol {
    override suspend fun request(req: CARequest): Result<CAResponse> = runCatching {
        if (DynamicNet.casperNet == null) {
            return@runCatching caCasperOkHttpClient.newCall(req.toOkHttpRequest()).execute().toCAResponse()
        }
        val post = req.method.equals("POST", ignoreCase = true)
        val response = DynamicNet.casperRequest(
            url = req.url ?: "",
            method = if (post) HttpMethod.POST else HttpMethod.GET,
            queryParams = if (post) null else req.params,
            params = if (post) req.params else null,
            headers = req.headers
        ) ?: throw IllegalStateException("no response for ${req.url}")
        CAResponse(response.status, emptyMap(), response.entity?.bytes)
    }
}
