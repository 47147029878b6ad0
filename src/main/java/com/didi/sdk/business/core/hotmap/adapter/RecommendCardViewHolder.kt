/*
 * Binds one recommended-place card in the hot-map list: title, distance, a navigate button, an
 * optional coloured tag with a guide icon, and up to three labels. bind() casts the item's data to
 * RecommendItem, and each part keys off that cast, so a failed cast leaves the title and distance
 * empty and sets no click handlers. Taps go to the adapter's listener or to the click-listener
 * classes this holder is passed to, and showBubble() draws a guide popup under a given anchor
 * view.
 */
package com.didi.sdk.business.core.hotmap.adapter

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.hotmap.HotMapTracker
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.core.hotmap.mode.KFPanelInfo
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse
import com.didi.sdk.foundation.tools.applyGradient
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.foundation.tools.parseAsColor
import com.didi.sdk.foundation.tools.parseAsColorOrRes
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.GuidePop
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

class RecommendCardViewHolder(itemView: View, internal val listener: RecommendListAdapter.OnRecommendListListener?): BaseViewHolder(itemView) {

    private val tvTitle = itemView.findViewById<KfTextView>(R.id.tv_title)
    private val tvDistanceDesc = itemView.findViewById<KfTextView>(R.id.tv_distance_desc)
    private val layoutRfTag = itemView.findViewById<LinearLayout>(R.id.layout_rf_tag)
    private val ivRfIcon = itemView.findViewById<NetImageView>(R.id.iv_rf_icon)
    private val tvRfText = itemView.findViewById<KfTextView>(R.id.tv_rf_text)
    private val tvRfHighlightText = itemView.findViewById<KfTextView>(R.id.tv_rf_highlight_text)
    internal val ivRfGuideIcon = itemView.findViewById<NetImageView>(R.id.iv_rf_guide_icon)
    private val llLabels = itemView.findViewById<LinearLayout>(R.id.ll_labels)
    private val tvNaviBtn = itemView.findViewById<KfTextView>(R.id.tv_navi_btn)

    private val mLayoutInflater = LayoutInflater.from(itemView.context)

    override fun bind(item: KFPanelInfo.IMultiItemType) {
        // The cast yields null when the item holds some other data type, and every later step then
        // takes its null path.
        val data = item.getData() as? RecommendListResponse.RecommendItem
        tvTitle.text = data?.getTitle()
        tvDistanceDesc.text = data?.getDistanceDesc()

        // A tap on the card hands the place to the listener.
        data?.let { itemView.setOnClickListener(RecommendItemClickListener(it, this, it)) }

        //nav btn
        data?.let {
            // The lambda captures this bind's item, so a tap reports the place currently shown,
            // not an earlier one.
            tvNaviBtn.setOnClickListener { _ -> listener?.onNaviClick(it) }
        }

        //rf tag, with guide bubble
        data?.getRfTag()?.let {
            layoutRfTag.visibility = View.VISIBLE
            // Missing or unparseable colours fall back to the app's colour resources; start and
            // end colours are equal, so the gradient is a solid fill with 10dp corners.
            val bgColor = it.getBgColor().parseAsColorOrRes(R.color.color_fff2fa)
            val radius = R.dimen._10_dp.getAsPixels().toFloat()
            layoutRfTag.background = GradientDrawable()
                .applyGradient(bgColor, bgColor, GradientDrawable.Orientation.LEFT_RIGHT, radius,
                    radius, radius, radius)
            ivRfIcon.loadImage(it.getIconUrl())
            tvRfText.text = it.getText()
            tvRfText.setTextColor(it.getTextColor().parseAsColorOrRes(R.color.color_ff40b6))
            tvRfHighlightText.text = it.getHighlightText()
            tvRfHighlightText.setTextColor(it.getHighlightTextColor().parseAsColorOrRes(R.color.color_ff00a0))
            // The guide icon and its click handler are set only when guide text exists; with no
            // text the icon is hidden and gets no new handler.
            if (it.getGuideText().isNullOrEmpty()) {
                ivRfGuideIcon.visibility = View.GONE
            } else {
                ivRfGuideIcon.visibility = View.VISIBLE
                ivRfGuideIcon.loadImage(it.getGuideIconUrl())
                ivRfGuideIcon.setOnClickListener(RecommendIconClickListener(it, this))
            }
        } ?: run {
            // Reached only when there is no data or the item has no tag, so the tag row
            // disappears.
            layoutRfTag.visibility = View.GONE
        }
        //labels, at most three are shown
        llLabels.removeAllViews()
        data?.getLabels()?.let { it ->
            it.mapIndexed { index, itemT ->
                if(index <= 2){
                    llLabels.visibility = View.VISIBLE
                    val labelView = mLayoutInflater.inflate(R.layout.hh_hotmapv2_item_label_layout, llLabels, false) as TextView
                    labelView.text = itemT.getText()
                    // Without a parseable text colour the label uses the app's theme colour.
                    labelView.setTextColor(itemT.getTextColor().parseAsColor(AppInfoService.getInstance().getThemeColor()))
                    val bgColor = itemT.getBgColor().parseAsColorOrRes(R.color.color_0c7f00ff)
                    val radius = R.dimen._10_dp.getAsPixels().toFloat()
                    labelView.background = GradientDrawable().applyGradient(bgColor, bgColor, GradientDrawable.Orientation.LEFT_RIGHT,
                        radius, radius,
                        radius, radius)
                    val params = labelView.layoutParams as? ViewGroup.MarginLayoutParams
                    // Only later labels get a left margin: with three labels the margins are 0,
                    // 6dp and 6dp.
                    if (index > 0) {
                        params?.leftMargin = R.dimen._6_dp.getAsPixels()
                        labelView.layoutParams = params
                    }
                    llLabels.addView(labelView)
                }
            }
        } ?: let {
            // Runs when there is no data or no label list.
            llLabels.visibility = View.GONE
        }

        //tracker
        HotMapTracker.trackRecommendCardShow(data)
    }


    internal fun showBubble(msg: String, anchorView: View) {
        // An empty message shows nothing.
        if (TextUtil.isEmpty(msg)) {
            return
        }
        val location = IntArray(2)
        // The anchor's screen x goes to show() as its last argument; the popup is 198dp wide, sits
        // below the anchor with its arrow, and takes focus.
        anchorView.getLocationOnScreen(location)
        GuidePop.Builder()
            .setText(msg)
            .setFocusable(true)
            .setWidth(R.dimen._198_dp.getAsPixels())
            .setArrow(true)
            .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            .setX(0)
            .build(anchorView.context)
            .show(anchorView, 0, R.dimen.__6_dp.getAsPixels(), location[0])
    }

}
