/*
 * Closes a possibly null resource, discarding any failure from close, and returns the same
 * receiver.
 */
package com.didi.sdk.tools.utils

import java.io.Closeable

fun Closeable?.closeQuietly(): Closeable? {
    this?.apply {
        runCatching {
            close()
        }
    }
    return this
}
