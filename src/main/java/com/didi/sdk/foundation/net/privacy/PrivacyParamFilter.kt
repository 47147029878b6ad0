/*
 * Two nullable-map extensions drop privacy-flagged keys from request headers and params. Each
 * returns its receiver unchanged if it is null, NetManager's removal switch is off, no privacy
 * filter is configured, or the filter does not match the url. Otherwise it copies only the
 * surviving entries.
 */
package com.didi.sdk.foundation.net.privacy

import com.didi.sdk.foundation.net.NetManager

/**
 * 从请求头 map 中移除与 url 匹配的隐私字段
 */
internal fun MutableMap<String, Any?>?.removePrivacyHeader(url: String): Map<String, Any?>? {
    if (this == null) return this
    if (!NetManager.getInstance().isPrivacyRemoveEnabled) return this

    val privacyFilter = NetManager.getInstance().netConfig?.privacyFilter ?: return this

    if (!privacyFilter.matchesHeaderUrl(url)) return this

    // Builds a new map instead of editing the receiver; e.g. {a, b, c} with b flagged yields {a,
    // c}.
    val resultMap = mutableMapOf<String, Any?>()
    for (entry in this) {
        if (!privacyFilter.shouldRemoveHeader(entry.key, url)) {
            resultMap[entry.key] = entry.value
        }
    }

    return resultMap
}


/**
 * 从参数 map 中移除与 url 匹配的隐私字段
 */
internal fun MutableMap<String, Any?>?.removePrivacyParam(url: String): Map<String, Any?>? {
    if (this == null) return this
    if (!NetManager.getInstance().isPrivacyRemoveEnabled) return this

    val privacyFilter = NetManager.getInstance().netConfig?.privacyFilter ?: return this

    // Same gate order as the header version, but using the param-specific url match.
    if (!privacyFilter.matchesParamUrl(url)) return this

    val resultMap = mutableMapOf<String, Any?>()
    for (entry in this) {
        if (!privacyFilter.shouldRemoveParam(entry.key, url)) {
            resultMap[entry.key] = entry.value
        }
    }

    return resultMap
}
