package com.didi.onehybrid.util.pool

import java.util.concurrent.ConcurrentHashMap

/** Parsed query parameters by url, so a url is parsed once. */
object RequestQueryPool {
    @JvmField
    val requestQuery = ConcurrentHashMap<String, MutableMap<String, String?>>()
}
