package com.didi.sdk.business.core.broadorder.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.didi.sdk.business.core.broadorder.R
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView

/**
 * The order card of a broadcast order: what is read out for the order, its price and its wait.
 */
class OrderCardInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val titleView: KfTextView
    private val priceView: KfTextView
    private val waitView: KfTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_broadorder_layout_order_card_info_view, this)
        titleView = findViewById<KfTextView>(R.id.tv_order_title)
        priceView = findViewById<KfTextView>(R.id.tv_order_price)
        waitView = findViewById<KfTextView>(R.id.tv_order_wait)
    }

    fun setData(order: BroadOrder) {
        titleView.text = order.mPlayTxt
        show(priceView, order.mPriceInfo)
        show(waitView, order.mTWaitDesc)
    }

    private fun show(view: KfTextView, text: String?) {
        view.text = text
        view.visibility = if (TextUtil.isEmpty(text)) View.GONE else View.VISIBLE
    }
}
