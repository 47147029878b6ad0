package com.didi.sdk.business.core.broadorder.view.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

/**
 * A broad-order card's price: its text, large and bold for a fixed price (type 1), else plain.
 */
class OrderPriceInfoAreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    KfTextView(context, attrs, defStyleAttr) {

    fun bindPriceInfo(priceType: Int, priceInfo: String?) {
        text = priceInfo
        visibility = if (TextUtil.isEmpty(priceInfo)) View.GONE else View.VISIBLE
        val fixed = priceType == 1
        textSize = if (fixed) 28f else 18f
        setTypeface(typeface, if (fixed) Typeface.BOLD else Typeface.NORMAL)
    }
}
