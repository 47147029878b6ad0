package com.kf.universal.pay.onecar.view.onecar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.HighlightUtil
import com.kf.universal.pay.sdk.method.model.GoodsInfo

/** The discount package's goods card: its name, description and price; a tap asks for the opposite choice. */
class UniversalPayDiscountPackageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), ICardView {
    private var listener: ICardView.CardListener? = null
    private val selectedIcon: ImageView
    private val nameText: TextView
    private val descText: TextView
    private val priceText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.universal_pay_save_card_view, this)
        selectedIcon = findViewById(R.id.universal_save_card_selected_corner)
        nameText = findViewById(R.id.save_card_name)
        descText = findViewById(R.id.save_card_desc)
        priceText = findViewById(R.id.save_card_price)
    }

    override fun update(info: GoodsInfo?) {
        if (info == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        setOnClickListener { listener?.onClick(info.goodsId, if (info.selected == 1) 0 else 1) }
        selectedIcon.setImageResource(if (info.selected == 1) R.mipmap.universal_icon_checked else R.mipmap.universal_icon_unchecked)
        nameText.text = HighlightUtil.highlightWithTextSize(info.goodsName, 24, ContextCompat.getColor(context, R.color.color_FE01A2))
        descText.text = info.goodsDesc
        priceText.text = info.price
    }

    override fun addListener(listener: ICardView.CardListener) {
        this.listener = listener
    }
}
