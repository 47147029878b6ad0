package com.didi.casper.core.network

import okhttp3.Response

/**
 * A response read whole.
 */
class CAResponse(
    val code: Int = 200,
    val headers: Map<String, String> = emptyMap(),
    private val body: ByteArray? = null
) {
    val isSuccessful: Boolean
        get() = code in 200..299

    fun bytes(): ByteArray? = body

    fun string(): String? = body?.let { String(it, Charsets.UTF_8) }
}

fun Response.toCAResponse(): CAResponse = use {
    CAResponse(code(), headers().names().associateWith { name -> header(name) ?: "" }, body()?.bytes())
}
