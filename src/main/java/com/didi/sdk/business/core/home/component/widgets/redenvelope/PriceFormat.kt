package com.didi.sdk.business.core.home.component.widgets.redenvelope

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan

/** A price with its unit after it, the unit at half the size of the figure; e.g. "12" and "¥" give "12¥". */
internal fun formatPrice(price: String, unit: String): CharSequence {
    val text = SpannableStringBuilder(price).append(unit)
    text.setSpan(RelativeSizeSpan(0.5f), price.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}
