package com.kf.universal.pay.onecar.util

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan

/**
 * The server marks the parts of a text to stand out with braces, as in "save {5} yuan"; these
 * drop the braces and style the marked parts.
 */
object HighlightUtil {

    @JvmStatic
    fun highlight(text: String?, color: Int): CharSequence = mark(text) { listOf(ForegroundColorSpan(color)) }

    /** The marked parts in color and at sizeDp. */
    @JvmStatic
    fun highlightWithTextSize(text: String?, sizeDp: Int, color: Int): CharSequence =
        mark(text) { listOf(ForegroundColorSpan(color), AbsoluteSizeSpan(sizeDp, true)) }

    /** The whole text in normalColor, its marked parts in highlightColor at sizeDp, bold if asked. */
    @JvmStatic
    fun setGoodsTitleHighlight(text: String?, normalColor: Int, highlightColor: Int, sizeDp: Int, bold: Boolean): CharSequence {
        val result = mark(text) {
            val spans = mutableListOf<Any>(ForegroundColorSpan(highlightColor), AbsoluteSizeSpan(sizeDp, true))
            if (bold) spans.add(StyleSpan(Typeface.BOLD))
            spans
        }
        val builder = SpannableStringBuilder(result)
        builder.setSpan(ForegroundColorSpan(normalColor), 0, builder.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // the marked parts' colour, set first, is laid over by the whole-text colour: set them again
        for (span in builder.getSpans(0, builder.length, ForegroundColorSpan::class.java)) {
            if (span.foregroundColor == highlightColor) {
                val start = builder.getSpanStart(span)
                val end = builder.getSpanEnd(span)
                builder.removeSpan(span)
                builder.setSpan(ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return builder
    }

    /** The whole text struck through. */
    @JvmStatic
    fun strikethrough(text: String?): CharSequence {
        val builder = SpannableStringBuilder(text ?: "")
        builder.setSpan(StrikethroughSpan(), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    private fun mark(text: String?, spans: () -> List<Any>): CharSequence {
        val builder = SpannableStringBuilder()
        if (text == null) return builder
        var i = 0
        while (i < text.length) {
            val open = text.indexOf('{', i)
            val close = if (open < 0) -1 else text.indexOf('}', open + 1)
            if (open < 0 || close < 0) {
                builder.append(text, i, text.length)
                break
            }
            builder.append(text, i, open)
            val start = builder.length
            builder.append(text, open + 1, close)
            for (span in spans()) {
                builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            i = close + 1
        }
        return builder
    }
}
