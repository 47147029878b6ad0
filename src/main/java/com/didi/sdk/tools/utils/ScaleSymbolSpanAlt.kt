/*
 * Binds a float scale into a function that forwards a SpannableString range and that scale to
 * applyScaleStyle, returning its result.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

class ScaleSymbolSpanAlt constructor(private val symbolScale: Float) : Function3<SpannableString, Int, Int, SpannableString> {
    /**
     * The indices are forwarded unchanged, with no bounds check here.
     */
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString {
        return srcSpanNoEmpty.applyScaleStyle(startIndex,endIndex, symbolScale)
    }
}
