package com.didi.sdk.tools.utils

import java.security.MessageDigest

/**
 * Digests of text.
 */
object AlgorithmUtil {

    /** The md5 of the text's UTF-8 bytes as 32 lower-case hex digits. */
    @JvmStatic
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
