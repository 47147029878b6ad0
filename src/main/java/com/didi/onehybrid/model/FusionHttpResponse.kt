package com.didi.onehybrid.model

import java.io.InputStream

/**
 * A loaded resource; mime type and encoding come from its Content-Type header.
 */
class FusionHttpResponse(
    val request: FusionHttpRequest,
    val statusCode: Int,
    val message: String?,
    val headers: Map<String, String>,
    val stream: InputStream?,
    val bytes: ByteArray?
) {
    /** Where the resource was saved, when a loader saves it to a file. */
    var filePath: String? = null

    private val contentType: String?
        get() = headers.entries.firstOrNull { it.key.equals("Content-Type", ignoreCase = true) }?.value

    val mimeType: String?
        get() = contentType?.substringBefore(';')?.trim()?.takeIf { it.isNotEmpty() }

    val encoding: String
        get() = contentType?.split(';')?.map { it.trim() }
            ?.firstOrNull { it.startsWith("charset=", ignoreCase = true) }
            ?.substringAfter('=') ?: "UTF-8"

    val text: String?
        get() = bytes?.toString(charset(encoding))
}
