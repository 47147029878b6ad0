/*
 * Binds an integer font size and an isDp flag into a function that forwards a SpannableString
 * range with both to applyFontSizeStyle.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

class FontSizeDpSymbolSpanAlt constructor(private val symbolFontSize: Int, private val isDp: Boolean) : Function3<SpannableString, Int, Int, SpannableString> {
    /**
     * The result comes only from applyFontSizeStyle; the indices are passed through unchanged.
     */
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString {
        return srcSpanNoEmpty.applyFontSizeStyle(startIndex,endIndex, symbolFontSize, isDp)
    }
}
