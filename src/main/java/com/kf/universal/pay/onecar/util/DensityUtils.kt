/*
 * Converts dp values to pixels with the system display density, and builds the start string for a
 * rolling number by stepping each digit back by one, with 0 wrapping to 9.
 */
package com.kf.universal.pay.onecar.util

import android.content.res.Resources


val density by lazy {
    Resources.getSystem().displayMetrics.density
}

val scale by lazy {
    Resources.getSystem().displayMetrics.scaledDensity
}


fun <T : Number> T.dpToPx(): Int {
    return dpToPxFloat().toInt()
}

fun <T : Number> T.dpToPxFloat(): Float {
    // Adding 0.5f before truncation rounds positive results, so 2 dp at density 3.0 gives 6.5f,
    // which becomes 6 px.
    return if (this == 0) {
        0f
    } else this.toFloat() * density + 0.5f
}

private fun <T : Number> spToPx(sp: T): Int {
    return (sp.toFloat() * scale + 0.5f).toInt()
}

/**
 * For example, "12.34" gives "01.23". An empty fractional result drops the dot, and a blank
 * integer result throws NumberFormatException.
 */
fun getInitScrollNumStr(numStr: String): String {
    val split = numStr.split(".")
    var finalStr = ""
    val numLeftStr = getInitNumGroupStr(split[0])
    if (numLeftStr.isBlank()) throw NumberFormatException()
    finalStr += numLeftStr
    val numRightStr = if (split.size > 1) {
        getInitNumGroupStr(split[1])
    } else {
        ""
    }
    if (numRightStr.isNotBlank()) {
        finalStr = "$finalStr.$numRightStr"
    }
    return finalStr
}

private fun getInitNumGroupStr(groupStr: String?): String {
    if (groupStr.isNullOrBlank()) return ""
    //(当前数字+9)%10 得到开始滚动数字
    var str = ""
    // A non-digit character ends the loop and keeps only the digits already converted, so "1a2"
    // gives "0".
    try {
        for (i in groupStr.indices) {
            str += (groupStr.substring(i, i + 1).toInt() + 9) % 10
        }
    } catch (e: NumberFormatException) {

    }
    return str
}
