/*
 * Inflates a fee-explanation layout into this frame; setData then shows either a clickable
 * question area, when the model has a url, or a title and description block. Showing and clicking
 * the question area are reported to OmegaSDK with the model's scene.
 */
package com.kf.universal.pay.onecar.view

import com.didichuxing.omega.sdk.init.OmegaSDK
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.bean.FeeExplainModel

/**
 * 费用说明+问号
 */
class FeeExplainView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.universal_fee_explain_view, this, true)
    }


    /**
     * 初始化
     */
    fun setData(model: FeeExplainModel, callback: (url: String) -> Unit) {
        // A non-empty url takes priority, so title and desc are ignored even when they are set.
        if (!model.url.isNullOrEmpty()) {
            findViewById<View>(R.id.layout_fee_question).apply {
                visibility = View.VISIBLE
                // The exposure event is tracked on every setData call that takes this branch, not
                // once per view.
                OmegaSDK.trackEvent("kf_end_price_questions_sw", mapOf("scene" to model.scene))
                setOnClickListener {
                    callback.invoke(model.url!!)
                    OmegaSDK.trackEvent("kf_end_price_questions_ck", mapOf("scene" to model.scene))
                }
            }

        } else if (!model.title.isNullOrBlank() || !model.desc.isNullOrBlank()) {
            // One non-blank field is enough to show the block, and the other is still assigned as
            // given.
            findViewById<View>(R.id.layout_fee_explain).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_explain_title).text = model.title
            findViewById<TextView>(R.id.tv_explain_desc).text = model.desc
        }
    }
}
