/*
 * Shows one goods offer on the payment screen as either a full card or a small folded tag, and
 * keeps only that one child in this FrameLayout. bindData picks the state from the selected flag
 * and the fold info. It stores the card listener that both inner views read, then logs an exposure
 * event. Each inner view is inflated once and reused, so each update sets its listeners and
 * drawables again. Clicks pass the goods id and an action code to the listener and log an event
 * whose params come from getEventParam.
 */
package com.kf.universal.pay.onecar.view.kf

import com.didichuxing.omega.sdk.init.OmegaSDK
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.kf.universal.base.web.WebActivityIntent
import com.kf.universal.pay.biz.ui.IUniversalView
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.dpToPxFloat
import com.kf.universal.pay.onecar.util.DrawableUtil
import com.kf.universal.pay.onecar.util.HighlightUtil
import com.kf.universal.pay.onecar.view.onecar.ICardView
import com.kf.universal.pay.sdk.method.model.GoodsInfo
import org.json.JSONObject

class KfPaymentGoodsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : FrameLayout(context, attrs) {

    /**
     * Both holders are inflated on first use and then reused for every bind, so a card that is
     * never folded never inflates the fold layout.
     */
    private val mFoldView by lazy { GoodsFoldView() }
    private val mExpandView by lazy { GoodsExpandView() }

    /**
     * Set by bindData and read inside both inner views' click lambdas; while it is null, a click
     * only logs the event.
     */
    private var mCardListener: ICardView.CardListener? = null

    fun bindData(goodsData: GoodsInfo, callback: ICardView.CardListener) {
        this.mCardListener = callback
        // Expanded when selected is 1 or there is no fold info. For example, selected 0 with fold
        // info present gives the folded tag. This also keeps goodsFoldInfo non-null for the !! in
        // updateFoldData.
        if (goodsData.selected == 1 || goodsData.goodsFoldInfo == null) {
            // 展开态
            removeAllViews()
            mExpandView.updateExpandData(goodsData)
            addView(mExpandView.getView(), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        } else {
            // 折叠态
            removeAllViews()
            mFoldView.updateFoldData(goodsData)
            val mView = mFoldView.getView()
            val mParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // The folded tag wraps its content and sits at the end edge instead of filling the
            // width.
            mParams.gravity = Gravity.END
            addView(mView, mParams)
        }

        // Fires on every bind, including rebinds after a selection change.
        OmegaSDK.trackEvent("kf_pay_economic_card_sw", getEventParam(goodsData))
    }

    /**
     * Always puts title and sku_id. sku_type is the coupon_type from extInfoStr, or 0 when that
     * key is missing. If parsing throws, sku_type is left out. Returns a new mutable map so
     * callers can add "type".
     */
    private fun getEventParam(info: GoodsInfo): MutableMap<String, Any?> {
        val map = mutableMapOf<String, Any?>("title" to info.title, "sku_id" to info.goodsId)
        try {
            map["sku_type"] = JSONObject(info.extInfoStr).optInt("coupon_type", 0)
        } catch (e: Exception) {
        }
        return map
    }


    /**
     * 概要商品折叠态
     */
    inner class GoodsFoldView : IUniversalView {

        private val foldView: View = LayoutInflater.from(context).inflate(R.layout.kf_payment_goods_fold_view, null)

        private val rootView = foldView.findViewById<ConstraintLayout>(R.id.goods_root_view)

        private val goodsIcon = foldView.findViewById<ImageView>(R.id.goods_icon)

        private val goodsDesc = foldView.findViewById<TextView>(R.id.goods_desc)

        override fun getView(): View {
            return foldView
        }

        fun updateFoldData(goodsInfo: GoodsInfo) {
            // Relies on bindData only calling this when goodsFoldInfo is non-null.
            val goodsFoldInfo = goodsInfo.goodsFoldInfo!!
            // Color.parseColor throws on a malformed color string, and any failure switches to the
            // static tag background. Icon and text set before the failure stay applied.
            runCatching {
                DrawableUtil.loadImage(context, goodsFoldInfo.goodsIcon, goodsIcon)

                DrawableUtil.setText(goodsDesc, goodsFoldInfo.deductionDes,
                    textColor = DrawableUtil.getColor(context, R.color.color_FF00AA))

                val bgColor = Color.parseColor(goodsFoldInfo.bgColor)
                val strokeColor = Color.parseColor(goodsFoldInfo.wireframeColor)
                val tagBg = GradientDrawable()
                tagBg.setColor(bgColor)
                tagBg.cornerRadius = 4.dpToPxFloat()
                // The stroke width is 1 raw pixel, while the radius is converted from 4dp.
                tagBg.setStroke(1, strokeColor)

                rootView.background = tagBg
            }.onFailure {
                rootView.setBackgroundResource(R.drawable.bg_payment_goods_tag)
            }

            // A folded tag always sends action 1: a tap calls onClick(goodsId, 1) and logs type 1.
            rootView.setOnClickListener {
                mCardListener?.onClick(goodsInfo.goodsId, 1)

                val param = getEventParam(goodsInfo)
                param["type"] = 1
                OmegaSDK.trackEvent("kf_pay_economic_card_button_ck", param)
            }
        }

    }


    /**
     * 权益及优惠商品展开态
     */
    inner class GoodsExpandView : IUniversalView {

        private val expandView: View = LayoutInflater.from(context).inflate(R.layout.kf_payment_goods_expand_view, null)

        private val goodsTag = expandView.findViewById<ImageView>(R.id.goods_tag)
        private val goodsBg = expandView.findViewById<ImageView>(R.id.goods_bg)
        private val goodsTopArrow = expandView.findViewById<ImageView>(R.id.goods_top_arrow)
        private val goodsSelect = expandView.findViewById<ImageView>(R.id.goods_select)
        private val goodsTitle = expandView.findViewById<TextView>(R.id.goods_title)
        private val goodsDesc = expandView.findViewById<TextView>(R.id.goods_desc)

        override fun getView(): View {
            return expandView
        }

        fun updateExpandData(goodsData: GoodsInfo) {
            // The background uses the given drawable resource when bgImg is not loaded.
            DrawableUtil.loadImage(context, goodsData.bgImg, R.drawable.universal_bg_card_discount, goodsBg)
            DrawableUtil.loadImage(context, goodsData.goodsIcon, goodsTag)
            DrawableUtil.loadImage(context, goodsData.arrowIcon, goodsTopArrow)

            val titleString = HighlightUtil.setGoodsTitleHighlight(
                goodsData.goodsName,
                DrawableUtil.getColor(context, R.color.color_000D33),
                DrawableUtil.getColor(context, R.color.color_FE01A2),
                24,
                true)
            goodsTitle.text = titleString

            goodsDesc.text = goodsData.goodsDesc
            // Both branches set the end icon and the click listener, so a blank url clears what an
            // earlier bind of this reused view left.
            if (goodsData.goodsUrl.isNullOrBlank()) {
                goodsDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                goodsDesc.setOnClickListener(null)
            } else {
                goodsDesc.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    R.drawable.universal_ic_discount_info, 0)
                goodsDesc.setOnClickListener {
                    WebActivityIntent.startWebActivity(context, goodsData.goodsUrl)
                    OmegaSDK.trackEvent("kf_pay_goods_icon_ck", getEventParam(goodsData))
                }
            }

            // The click lambda captures this value at bind time, so the toggle direction changes
            // only after the next bindData.
            val isSelected = goodsData.selected == 1
            goodsSelect.setImageResource(if (isSelected) R.drawable.kf_pay_fee_checked
            else R.drawable.kf_pay_fee_unchecked)

            expandView.setOnClickListener {
                // toggles the selection: 0 when already selected, 1 otherwise
                val action = if (isSelected) 0 else 1
                mCardListener?.onClick(goodsData.goodsId, action)

                // The logged type always matches the action sent to the listener.
                val param = getEventParam(goodsData)
                param["type"] = action
                OmegaSDK.trackEvent("kf_pay_economic_card_button_ck", param)
            }
        }

    }

}
