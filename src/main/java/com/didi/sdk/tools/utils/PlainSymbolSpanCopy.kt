/*
 * A stateless singleton function that forwards a SpannableString range to applyBoldStyle and
 * returns its result.
 */
package com.didi.sdk.tools.utils

import android.text.SpannableString

object PlainSymbolSpanCopy : Function3<SpannableString, Int, Int, SpannableString>{
    /**
     * Holds no fields, so the one instance is shared by every caller.
     */
    override fun invoke(srcSpanNoEmpty: SpannableString, startIndex: Int, endIndex: Int): SpannableString {
        return srcSpanNoEmpty.applyBoldStyle(startIndex, endIndex)
    }
}
