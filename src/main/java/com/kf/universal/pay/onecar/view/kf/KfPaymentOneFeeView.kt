/*
 * Shows one fee row with a description and an amount, and hides the row when both are blank.
 * bindData fills the row. When a link URL is present, it also turns the description into a
 * tappable entry with an end icon. doClick is reached only through that click listener: it opens
 * the URL in a web page and logs a tracking event with the text and URL.
 */
package com.kf.universal.pay.onecar.view.kf

import com.didichuxing.omega.sdk.init.OmegaSDK
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.kf.universal.base.web.WebActivityIntent
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.dpToPx
import com.kf.universal.pay.sdk.method.model.OneFeeViewData

/**
 * 例如： |     客服费：（说明文案）     10元 & 关于客服费的外链跳转
 * 如果只有费用金额，则不显示文案，只显示金额即可
 */
class KfPaymentOneFeeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val mView = LayoutInflater.from(context).inflate(R.layout.kf_payment_onefee_view, this)
    private val mFeeDesc: TextView = mView.findViewById(R.id.fee_desc)
    private val mFeeValue: TextView = mView.findViewById(R.id.fee_value)

    fun bindData(feeData: OneFeeViewData) {
        //文案和金额都为空，不显示本条
        if (feeData.feeDesc.isNullOrBlank() && feeData.feeValue.isNullOrBlank()) {
            // mView is the inflated root, and because inflate attached the layout to this view, it
            // is this view, so the whole row is hidden.
            mView.visibility = View.GONE
            return
        }

        mView.visibility = View.VISIBLE

        mFeeDesc.text = feeData.feeDesc
        mFeeValue.text = feeData.feeValue

        mFeeDesc.setTextStyle(feeData.descStyle.resId)

        if (feeData.linkUrl.isNullOrBlank()) {
            // Clearing the listener matters on rebinding, since a listener from an earlier binding
            // with a link would otherwise remain.
            mFeeDesc.setOnClickListener(null)
        } else {
            mFeeDesc.compoundDrawablePadding = 4.dpToPx()
            mFeeDesc.setOnClickListener {
                doClick(feeData.feeDesc, feeData.linkUrl)
            }
        }
        // Passing 0 removes the end icon, so a row rebound without a link also loses its arrow.
        mFeeDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
            if (feeData.linkUrl.isNullOrBlank()) 0 else R.drawable.ic_more_i_gray, 0)
    }

    private fun doClick(feeDesc: String?, linkUrl: String?) {
        WebActivityIntent.startWebActivity(context, linkUrl)
        OmegaSDK.trackEvent("kf_end_page_rulebt_ck", mapOf("txt" to feeDesc, "url" to linkUrl))
    }
}
