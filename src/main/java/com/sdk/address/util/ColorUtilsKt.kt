@file:JvmName("ColorUtilsKt")

package com.sdk.address.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

fun <T : GradientDrawable> T.setStrokeColor(width: Int, color: String?) {
    val parseColor = parseColor(color)
    if (matchColor(color)) this.setStroke(width, parseColor)
}

fun <T : GradientDrawable> T.setColor(color: String?) {
    val parseColor = parseColor(color)
    if (matchColor(color)) this.setColor(parseColor)
}

fun <T : TextView> T.setTColor(color: String?) {
    val parseColor = parseColor(color)
    if (matchColor(color)) this.setTextColor(parseColor)
}

// Returns -1 when the color string is missing, malformed or cannot be parsed.
fun parseColor(color: String?): Int {

    // Opaque white "#FFFFFFFF" also parses to -1, so the setters above check the string with
    // matchColor rather than the returned value.
    var parseColor = -1

    tryCatch {
        if (matchColor(color)) {
            parseColor = Color.parseColor(color)
        }
    }

    return parseColor
}

/**
 * Swallows any Exception, so callers only ever see the value set before the throw.
 */
fun tryCatch(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
    }
}

fun matchColor(color: String?): Boolean {
    // Only "#RRGGBB" or "#AARRGGBB" pass, so color names and short forms are rejected before
    // Color.parseColor sees them.
    return color?.matches(Regex("^#([0-9a-fA-F]{6})$")) == true || color?.matches(Regex("^#([0-9a-fA-F]{8})$")) == true
}
