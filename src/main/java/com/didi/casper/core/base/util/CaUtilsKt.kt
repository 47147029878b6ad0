/*
 * Extension helpers for screen measurement, dp/px conversion, URL query editing, MD5 hex digests
 * and walking org.json trees. The dp/px helpers read density through the global
 * caApplicationContext, so it must be assigned first. Until then ca_px2dp and ca_dp2px return 0.
 * The window-size helpers only measure an Activity and return 0 for any other Context.
 */
package com.didi.casper.core.base.util

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View
import com.didi.casper.core.util.ScreenUtil
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject

/**
 * Shared application context used only by the ca_px2dp and ca_dp2px conversions.
 */
var caApplicationContext: Context? = null
fun Context.getWindowWidth(): Int {
    if (this is Activity) {
        val point = Point()
        window.windowManager.defaultDisplay.getRealSize(point)
        return point.x
    }
    return 0
}

/**
 * Real display height minus navigation bar and, unless the layout draws under the status bar, the
 * status bar, e.g. 2400 - 126 - 63 = 2211. A failing navigation-bar lookup counts as 0.
 */
fun Context.getWindowHeight(): Int {
    if (this is Activity) {
        val point = Point()
        window.windowManager.defaultDisplay.getRealSize(point)
        val hasMenuBar = kotlin.runCatching { ScreenUtil.getNavigationBarHeight(this) }.getOrDefault(0)
        val status = if (this.ca_isHiddenNavigation()) 0 else this.ca_getStatusBarHeight()
        return point.y - hasMenuBar - status
    }
    return 0
}

/**
 * optString turns a JSON null into the text "null", so that case and a literal "null" string both
 * become "".
 */
fun JSONObject.optStringEmptyIfNull(key: String) =
    optString(key).let {
        if (it == "null") "" else it
    }

fun JSONObject.optStringEmptyIfNull(key: String, fallBack: String) =
    optString(key, fallBack).let {
        if (it == "null") "" else it
    }

@Throws(MalformedURLException::class)
fun URL.appendQueryParams(params: Map<String, Any?>): URL {
    val queryMap = mutableMapOf<String, Any?>()
    query?.takeIf { it.isNotEmpty() }?.let {
        it.split("&").forEach {
            it.split("=").takeIf { it.isNotEmpty() }?.let {
                queryMap[it[0]] = if (it.size > 1) it[1] else ""
            }
        }
    }
    queryMap.putAll(params)
    val params = queryMap.map { "${it.key}=${it.value}" }.joinToString("&")
    return URL("$protocol://$host${if (port != -1) ":${port}" else ""}$path?$params")
}

/**
 * Uri.Builder encodes the rebuilt query, and getQueryParameter keeps only the first value of a
 * repeated key.
 */
fun String.appendQueryParams(params: Map<String, Any?>) =
    Uri.parse(this).run {
        val builder = this.buildUpon().clearQuery()

        val queryMap = mutableMapOf<String, Any?>()
        queryParameterNames?.toList()?.forEach { queryMap[it] = getQueryParameter(it) }
        queryMap.putAll(params)

        queryMap.forEach {
            builder.appendQueryParameter(it.key, it.value?.toString())
        }
        builder.build().toString()
    }

fun String?.isNotNullOrEmpty() = isNullOrEmpty().not()

// md5加密
fun String.encodeMD5(): String {
    val digest = runCatching {
        val instance = MessageDigest.getInstance("MD5")
        instance.digest(toByteArray())
    }.getOrNull()
    val sb = StringBuilder()

    // Each byte is masked to 0..255 and zero-padded to two hex digits, so -1 gives "ff" and 5
    // gives "05". If the digest fails, the result is "".
    digest?.forEach {
        val number = it.toInt()
        val str = number and 0xff
        if (str < 0x10) {
            sb.append("0")
        }
        sb.append(Integer.toHexString(str))
    }
    return sb.toString()
}

/**
 * Returns the block's result only when the receiver is null, otherwise null.
 */
inline fun <T, R> T?.runIfNull(block: () -> R): R? {
    return if (this == null) {
        block()
    } else {
        null
    }
}

inline fun <T, R> T?.runIfNotNull(block: (T) -> R): R? {
    return if (this != null) {
        block(this)
    } else {
        null
    }
}

inline fun <R> String?.runIfNotNullOrEmtpy(block: (String) -> R): R? {
    if (this != null && this.isNotEmpty()) {
        block(this)
    }
    return null
}

inline fun <R> String?.runIfNullOrEmpty(block: () -> R): R? {
    if (this.isNullOrEmpty()) {
        block()
    }
    return null
}

fun Int.ca_px2dp(): Float {
    return caApplicationContext?.run {
        if (this@ca_px2dp != 0) {
            val density = resources.displayMetrics.density
            this@ca_px2dp / density + 0.5f
        } else {
            0f
        }
    } ?: 0f
}

/**
 * Rounds to the nearest pixel, e.g. 10dp at density 2.75 is 27.5 + 0.5, which gives 28.
 */
fun Float.ca_dp2px(): Int {
    return caApplicationContext?.run {
        if (this@ca_dp2px != 0f) {
            val density = resources.displayMetrics.density
            (this@ca_dp2px * density + 0.5f).toInt()
        } else {
            0
        }
    } ?: 0
}

fun dp2px(value: Float, context: Context): Int {
    return if (context.isNull()) {
        value.toInt()
    } else {
        val density = context.resources.displayMetrics.density
        (value * density + 0.5f).toInt()
    }
}

private fun applyDimension(value: Float, context: Context): Int {
    val resources = context.resources
    val metrics = resources.displayMetrics
    val dimension = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        value,
        metrics,
    )
    // Rounds half away from zero. The checks below keep any nonzero dp at ±1px at least, e.g.
    // 0.1dp at density 2 gives 0.2, then 0, then 1.
    val res = (dimension + if (dimension >= 0) 0.5f else -0.5f).toInt()
    if (res != 0) return res
    if (0f == value) return 0
    return if (value > 0) 1 else -1
}

fun Context.ca_getStatusBarHeight(): Int {
    // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
    // found.
    val resourceId = this.resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        this.resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

/**
 * Below API 23 this is always 0. Otherwise it gives the status bar height only when content is
 * laid out beneath it.
 */
fun Context.ca_getContentTop(): Int {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        0
    } else {
        if (ca_isHiddenNavigation()) {
            ca_getStatusBarHeight()
        } else {
            0
        }
    }
}

fun Context.ca_isHiddenNavigation(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false

    if (this is Activity) {
        // layout-stable and layout-fullscreen flags both set
        val state = window.decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        // The masked value can only be 0x000, 0x100, 0x400 or 0x500, so the >= test holds only for
        // 0x500.
        return state >= (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }
    return false
}

fun Context?.ca_isDebug(): Boolean {
    // True only when the app's manifest marks it debuggable.
    return this != null && this.applicationInfo != null && this.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}

fun JSONObject?.getMap(): Map<String, Any?>? = this?.let {
    it.keys().asSequence().map {
        val obj = this[it]
        // nested objects are visited, but the entry keeps the original value
        if (obj is JSONObject) obj.getMap()
        it to this[it]
    }.toMap()
}

fun JSONArray?.getList() = this?.let {
    val list = mutableListOf<Any?>()
    // opt keeps elements as stored, so nested objects, arrays and JSONObject.NULL are not
    // converted.
    for (i in 0 until this.length()) {
        list.add(this.opt(i))
    }
    list
}

fun JSONArray?.firstJSONObjectOrNull(): JSONObject? {
    // Null for an empty array or when the first element is not a JSONObject.
    return this?.takeIf { it.length() != 0 }?.optJSONObject(0)
}

/**
 * Null for a null or empty string. A repeated query key maps to its first value.
 */
fun String?.getURLQueryParams(): Map<String, Any?>? = this?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }?.run {
    queryParameterNames.asSequence().filterNotNull().map { key -> key to getQueryParameter(key) }.toMap()
}

fun Any?.isNotNull(): Boolean {
    return this != null
}

fun Any?.isNull(): Boolean {
    return this == null
}

fun JSONObject?.jsonObjForEachObj(block: (String, Any?) -> Unit) {
    this ?: return
    keys().asSequence().filterNotNull().forEach {
        block.invoke(it, opt(it))
    }
}

fun JSONArray?.jsonArrayForEachObj(block: (JSONObject?) -> Unit) {
    this ?: return
    for (i in 0 until this.length()) {
        // Elements that are not JSONObjects reach the block as null, so it runs once per index.
        block.invoke(this.opt(i) as? JSONObject)
    }
}
