package com.didi.onehybrid.util

import java.net.HttpURLConnection

object HttpUtil {
    @JvmStatic
    fun setHeaders(connection: HttpURLConnection, headers: Map<String, String>) {
        headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
    }

    /** One value a header, several joined by commas; the status line (null key) is left out. */
    @JvmStatic
    fun generateHeadersMap(headerFields: Map<String?, List<String>>?): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        headerFields?.forEach { (key, values) -> if (key != null) headers[key] = values.joinToString(",") }
        return headers
    }
}
