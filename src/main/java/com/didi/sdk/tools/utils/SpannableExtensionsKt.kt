/*
 * Extension functions that each attach one span to a SpannableString, from startIndex (inclusive)
 * to endIndex (exclusive), and return the same receiver so styles can be chained on one string.
 * Every span uses SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at the start of a range takes the
 * style and text inserted at its end does not. The px font-size variant truncates its float, so
 * 14.9f becomes 14.
 */
package com.didi.sdk.tools.utils

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt
import com.didi.sdk.tools.utils.span.VerticalCenterAlignSpan

/**
 * 给字符串加缩放spannable
 * @param scale 缩放比例
 */
fun SpannableString.applyScaleStyle(startIndex: Int, endIndex: Int, scale: Float): SpannableString {
    // RelativeSizeSpan multiplies the inherited text size, so a scale of 0.5f over 32px text draws
    // the range at 16px.
    setSpan(RelativeSizeSpan(scale), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * 给字符串加字号spannable
 * @param symbolFontSize 字号
 * @param isDp 字号单位是否为dp
 */
fun SpannableString.applyFontSizeStyle(
    startIndex: Int,
    endIndex: Int,
    symbolFontSize: Int,
    isDp: Boolean = false
): SpannableString {
    // With isDp false the size is read as pixels; true makes it density-independent pixels.
    setSpan(
        AbsoluteSizeSpan(symbolFontSize, isDp),
        startIndex,
        endIndex,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return this
}

/**
 * 给字符串加字号spannable，字号单位为px
 */
fun SpannableString.applyFontSizePxStyle(startIndex: Int, endIndex: Int, symbolFontSizeInPx: Float): SpannableString =
    applyFontSizeStyle(startIndex, endIndex, symbolFontSizeInPx.toInt(), false)

/**
 * 给字符串加粗spannable
 */
fun SpannableString.applyBoldStyle(startIndex: Int, endIndex: Int): SpannableString {
    setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * 给字符串加垂直居中对齐spannable
 */
fun SpannableString.applyVerticalCenterAlignStyle(
    startIndex: Int,
    endIndex: Int,
    symbolFontSizeInPx: Float
): SpannableString {
    setSpan(
        VerticalCenterAlignSpan(symbolFontSizeInPx),
        startIndex,
        endIndex,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return this
}


/**
 * 给字符串加前景色
 * @param color 前景色值
 */
fun SpannableString.applyHighLightStyle(
    startIndex: Int,
    endIndex: Int,
    @ColorInt color: Int
): SpannableString {
    // color is a packed ARGB value, not a colour resource ID.
    setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * 判空扩展，为null或空时返回true
 */
fun CharSequence?.isNullOrEmpty(): Boolean {
    // Delegates to TextUtil.isEmpty with the receiver, which may be null.
    return TextUtil.isEmpty(this)
}
