package com.didi.onehybrid.util

import android.content.Context
import android.content.pm.ApplicationInfo
import com.didi.onehybrid.api.core.IWebView
import java.io.File

object CacheDirUtils {
    @Volatile
    private var ready = false

    @Volatile
    private var debuggable = false

    /** The directory [name] under the app's cache directory, made when missing. */
    @JvmStatic
    fun getCacheDir(context: Context, name: String): File {
        val dir = File(context.cacheDir, name)
        if (!dir.exists()) dir.mkdirs()
        debuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        ready = dir.isDirectory
        return dir
    }

    /** True once the cache directory exists. */
    @JvmStatic
    fun isReady(): Boolean = ready

    /** True for a debuggable app, which keeps no resources in memory. */
    @JvmStatic
    fun completeRecognize(): Boolean = debuggable

    /** True for a debuggable app. */
    @JvmStatic
    fun completeRecognize(context: Context): Boolean =
        (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** The url before its "?", and its query (null without one). */
    @JvmStatic
    fun splitUrl(url: String): Pair<String, String?> {
        val index = url.indexOf('?')
        return if (index < 0) Pair(url, null) else Pair(url.substring(0, index), url.substring(index + 1))
    }

    /** An http(s) url. */
    @JvmStatic
    fun isValidUrl(url: String): Boolean = url.startsWith("http://") || url.startsWith("https://")

    /** Runs a "javascript:" url in the page; an empty script runs nothing. */
    @JvmStatic
    fun loadJs(webView: IWebView?, script: String) {
        if (script.isNotEmpty()) webView?.loadUrl(script)
    }

    @JvmStatic
    fun parseQuery(query: String): MutableMap<String, String?> {
        val map = LinkedHashMap<String, String?>()
        query.substringBefore('#').split('&').filter { it.isNotEmpty() }.forEach {
            val pair = it.split('=', limit = 2)
            map[pair[0]] = pair.getOrNull(1)
        }
        return map
    }
}
