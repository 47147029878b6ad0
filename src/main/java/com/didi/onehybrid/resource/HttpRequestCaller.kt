/*
 * Fetches a URL with a GET over HttpURLConnection and wraps a 200 response in a
 * FusionHttpResponse. DEFAULT opens the connection, applies the request's headers, sets method,
 * caching and timeouts, connects, then reads the whole body into memory. Whatever connection was
 * opened is disconnected on every path.
 */
package com.didi.onehybrid.resource

import com.didi.onehybrid.model.FusionHttpRequest
import com.didi.onehybrid.model.FusionHttpResponse
import com.didi.onehybrid.util.log.FusionLog
import com.didi.onehybrid.util.HttpUtil
import java.net.HttpURLConnection
import java.net.URL

internal interface HttpRequestCaller {
    fun callHttpRequest(request: FusionHttpRequest): FusionHttpResponse?

    class DEFAULT : HttpRequestCaller {

        private val TAG = "HttpRequestCaller-DEFAULT"

        override fun callHttpRequest(request: FusionHttpRequest): FusionHttpResponse? {

            var urlConnection: HttpURLConnection? = null
            var fusionHttpResponse: FusionHttpResponse? = null

            try {
                FusionLog.log(TAG, "Http Request: ${request.url}")
                urlConnection = URL(request.url).openConnection() as HttpURLConnection
                // Headers must be applied before connect, since request properties cannot change
                // once the connection is made.
                request.headers?.let { HttpUtil.setHeaders(urlConnection, it) }
                urlConnection.apply {
                    requestMethod = "GET"
                    useCaches = true
                    // Both limits are in milliseconds, so a stalled connect or read fails after
                    // about ten seconds and ends in null.
                    connectTimeout = 10000
                    readTimeout = 10000
                }

                urlConnection.connect()
                FusionLog.log(TAG, "Http Response Code: ${urlConnection.responseCode}")

                // Any other status, such as 304 or 404, leaves the result null.
                if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {
                    // The full body is buffered so the response can carry both a fresh stream and
                    // the raw bytes.
                    val bytes = urlConnection.inputStream.readBytes()
                    urlConnection.inputStream.close()
                    fusionHttpResponse = FusionHttpResponse(
                        request,
                        urlConnection.responseCode,
                        urlConnection.responseMessage,
                        HttpUtil.generateHeadersMap(urlConnection.headerFields),
                        bytes.inputStream(),
                        bytes
                    )
                }

            } catch (e: Exception) {
                FusionLog.log(TAG, "Http Exception:************************ ${e.message}")
                e.printStackTrace()
            } finally {
                urlConnection?.disconnect()
            }
            // Null means a non-200 status or a caught exception.
            return fusionHttpResponse
        }
    }
}
