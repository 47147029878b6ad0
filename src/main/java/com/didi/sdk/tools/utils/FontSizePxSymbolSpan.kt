/*
 * Binds a float size in pixels into a function that forwards a SpannableString range and that size
 * to applyFontSizePxStyle.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

class FontSizePxSymbolSpan constructor(private val symbolFontSizeInPx: Float) : Function3<SpannableString, Int, Int, SpannableString> {
    /**
     * The result comes only from applyFontSizePxStyle; the indices are passed through unchanged.
     */
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString {
        return srcSpanNoEmpty.applyFontSizePxStyle(startIndex,endIndex, symbolFontSizeInPx)
    }
}
