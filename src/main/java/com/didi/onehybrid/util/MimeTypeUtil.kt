package com.didi.onehybrid.util

import android.webkit.MimeTypeMap

object MimeTypeUtil {
    /** Mime type from the url's extension, query and fragment left out; null when unknown. */
    @JvmStatic
    fun getMimeType(url: String): String? {
        val path = url.substringBefore('#').substringBefore('?')
        val extension = path.substringAfterLast('/').substringAfterLast('.', "").lowercase()
        if (extension.isEmpty()) return null
        return when (extension) {
            "js", "mjs" -> "application/javascript"
            "css" -> "text/css"
            "html", "htm" -> "text/html"
            "json" -> "application/json"
            "svg" -> "image/svg+xml"
            "woff" -> "font/woff"
            "woff2" -> "font/woff2"
            "ttf" -> "font/ttf"
            else -> MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }
    }
}
