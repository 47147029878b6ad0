/*
 * Shows one purchasable card from GoodsInfo inside a RelativeLayout. Construction inflates the
 * layout and caches its child views. Each update call fills those views, rebinds the card and
 * info-icon click handlers, and records a show event. A card click sends the goods ID and the
 * opposite of the current selection to the listener set by addListener, and records a click event.
 * The view never flips its own checkmark, so the new state appears only when update is called
 * again.
 */
package com.kf.universal.pay.onecar.view.onecar

import com.didichuxing.omega.sdk.init.OmegaSDK
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.kf.universal.pay.onecar.util.dpToPx
import com.didichuxing.security.safecollector.SafeCollector
import com.kf.universal.base.web.WebActivityIntent
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.HighlightUtil
import com.kf.universal.pay.sdk.method.model.GoodsInfo

class UniversalPaySaveCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), ICardView {
    private var mTVName: TextView? = null
    private var mTVDesc: TextView? = null
    private var mIVSelected: ImageView? = null
    private var mTVPrice: TextView? = null
    private var mTVOriginPrice: TextView? = null
    private var mIVDescInfo: ImageView? = null
    private var mTVLabel: TextView? = null

    /**
     * Holds only the most recently added listener, because each addListener call replaces it.
     */
    private var mCardListener: ICardView.CardListener? = null

    init {
        initView()
    }

    private fun initView() {
        // Inflates with this view as the root, so the findViewById calls below look inside the
        // inflated children.
        LayoutInflater.from(context).inflate(R.layout.universal_pay_save_card_view, this)
        mIVSelected = findViewById(R.id.universal_save_card_selected_corner)
        mTVDesc = findViewById(R.id.save_card_desc)
        mTVName = findViewById(R.id.save_card_name)
        mTVPrice = findViewById(R.id.save_card_price)
        mTVOriginPrice = findViewById(R.id.save_card_origin_price)
        mIVDescInfo = findViewById(R.id.save_card_desc_info)
        mTVLabel = findViewById(R.id.save_card_label)
    }

    override fun update(info: GoodsInfo?) {
        // A null item hides the whole card and leaves any earlier click handlers in place.
        if (info == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // The handler captures this info, so it toggles the selection passed to this call, not any
        // later state.
        setOnClickListener {
            // Any value other than 1 counts as unselected, so 1 becomes 0, while 0 or 2 becomes 1.
            val selected = if (info.selected == 1) 0 else 1

            mCardListener?.onClick(info.goodsId, selected)
            OmegaSDK.trackEvent("kf_pay_economic_card_button_ck", hashMapOf<String, Any>().apply {
                this["type"] = selected
                this["title"] = info.title
                this["sku_id"] = info.goodsId
            })

        }

        // 是否已选中
        if (info.selected == 1) {
            mIVSelected?.setImageResource(R.mipmap.universal_icon_checked)
        } else {
            mIVSelected?.setImageResource(R.mipmap.universal_icon_unchecked_dark)
        }

        // 标签
        mTVLabel?.visibility = if (TextUtils.isEmpty(info.priceTitle)) GONE else View.VISIBLE
        mTVLabel?.text = info.priceTitle
        // 卡片描述
        mTVDesc?.text = info.goodsDesc
        // 卡片名称
        mTVName?.text = HighlightUtil.highlightWithTextSize(
                info.goodsName, 24,
                ContextCompat.getColor(context, R.color.color_FE01A2))

        // 价格
        mTVPrice?.text = HighlightUtil.highlightWithTextSize(
            info.price,
            22,
            ContextCompat.getColor(context, R.color.color_000000)
        )

        // 无标题的情况下重置一下距离上面的距离
        if (TextUtils.isEmpty(info.priceTitle)) {
            // Only the empty-title case sets this margin; otherwise the price keeps its current
            // top margin.
            val layoutParams: ConstraintLayout.LayoutParams = mTVPrice?.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 21.dpToPx()
            mTVPrice?.layoutParams = layoutParams
        }

        // 带删除线的价格
        mTVOriginPrice?.text = HighlightUtil.strikethrough("[${HighlightUtil.highlight(info.originPrice, ContextCompat.getColor(context, R.color.color_000000))}]")

        // 点击说明图标跳转的WebView
        mIVDescInfo?.setOnClickListener {
            // Opens goodsUrl in the web activity when the info icon is tapped; SINGLE_TOP reuses
            // that activity if it is already at the top of the task.
            val mIntent = WebActivityIntent()
            mIntent.webUrl = info.goodsUrl
            mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            mIntent.`package` = SafeCollector.getSafePackage(context)
            context.startActivity(mIntent)
        }

        // Records a show event every time update runs with non-null info, so repeated updates log
        // repeated events.
        OmegaSDK.trackEvent("kf_pay_economic_card_sw", hashMapOf<String, Any>().apply {
            this["title"] = info.title
            this["sku_id"] = info.goodsId
        })
    }

    override fun addListener(listener: ICardView.CardListener) {
        this.mCardListener = listener
    }
}
