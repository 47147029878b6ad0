/*
 * Wraps a color as a three-argument function that passes a SpannableString range and that color to
 * applyHighLightStyle, returning its result.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

class ColorSymbolSpanAlt constructor(private val color: Int) : Function3<SpannableString, Int, Int, SpannableString> {
    /**
     * The indices are forwarded unchanged, with no bounds check here.
     */
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString {
        return srcSpanNoEmpty.applyHighLightStyle(startIndex,endIndex, color)
    }
}
