/*
 * Inflates a third-party payment total layout; setData fills in the total and its description and
 * reveals them together with the unit label.
 */
package com.kf.universal.pay.onecar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.kf.universal.pay.onecar.R

/**
 * 第三方支付费用说明
 */
class UniversalTotalFeeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.universal_total_fee_third, this, true)
    }

    /**
     * 初始化
     */
    fun setData(totalPrice: String?, feeDesc: String?) {
        // A null or blank total returns before touching any view, so feeDesc is ignored and
        // earlier text and visibility stay as they were.
        if (totalPrice.isNullOrBlank()) {
            return
        }
        findViewById<TextView>(R.id.tv_total_fee_third).apply {
            text = totalPrice
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_total_fee_third_desc).apply {
            // The description view is made visible even when feeDesc is null or blank.
            text = feeDesc
            visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tv_total_fee_unit).apply {
            visibility = View.VISIBLE
        }
    }
}
