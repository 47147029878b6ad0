package com.kf.universal.pay.onecar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.kf.universal.pay.biz.model.UniversalViewModel.TotalFeeItem
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.util.DrawableUtil

/**
 * One deduction row of the pay sheet's top area: icon, title and fee, a checkbox (an arrow for a
 * row that opens a page), and below it the goods card that belongs to the row.
 */
class UniversalTopAreaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val icon: ImageView
    private val title: TextView
    private val fee: TextView
    private val checkbox: ImageView
    private val goodsContainer: FrameLayout

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.universal_top_area_view, this, true)
        icon = findViewById(R.id.top_area_icon)
        title = findViewById(R.id.top_area_title)
        fee = findViewById(R.id.top_area_fee)
        checkbox = findViewById(R.id.top_area_checkbox)
        goodsContainer = findViewById(R.id.top_area_goods_container)
    }

    /** isLink: the row opens a page (an arrow, unless it is the save card's row, which keeps its checkbox). */
    fun bindItem(item: TotalFeeItem, isLink: Boolean, isSaveCard: Boolean) {
        DrawableUtil.loadImage(context, item.iconUrl, icon)
        title.text = item.title
        fee.text = item.fee
        checkbox.visibility = if (isLink || item.selectable) View.VISIBLE else View.INVISIBLE
        checkbox.setImageResource(if (isLink && !isSaveCard) R.drawable.ic_more_i_gray else R.drawable.kf_pay_fee_unchecked)
    }

    fun setCheckboxSelected(selected: Boolean) {
        checkbox.isSelected = selected
        if (selected) checkbox.setImageResource(R.drawable.kf_pay_fee_checked)
    }

    fun setCheckboxOnClickListener(listener: View.OnClickListener?) {
        checkbox.setOnClickListener(listener)
    }

    fun setGoodsView(goodsView: View?) {
        goodsView ?: return
        (goodsView.parent as? ViewGroup)?.removeView(goodsView)
        goodsContainer.removeAllViews()
        goodsContainer.addView(goodsView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        goodsContainer.visibility = View.VISIBLE
    }

    fun clearGoodsView() {
        goodsContainer.removeAllViews()
        goodsContainer.visibility = View.GONE
    }
}
