package com.didi.onehybrid.util

import android.net.Uri
import java.net.URLDecoder

object UrlUtils {
    /** A web page's url: http or https with a host. */
    @JvmStatic
    fun isWhiteUrl(url: String?): Boolean {
        val uri = Uri.parse(url ?: return false)
        return (uri.scheme == "http" || uri.scheme == "https") && !uri.host.isNullOrEmpty()
    }

    /** The url with its %-escapes decoded; the url as it is when it can't be decoded. */
    @JvmStatic
    fun decodeUrl(url: String): String = try {
        URLDecoder.decode(url, "UTF-8")
    } catch (e: Exception) {
        url
    }
}
