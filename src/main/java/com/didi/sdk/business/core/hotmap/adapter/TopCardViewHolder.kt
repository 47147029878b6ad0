/*
 * Binds the top card of the recommendation list from a heat-map info item. When a dispatch center
 * is present, the card shows its name, icon, HTML tip and distance, a row per ext info entry and
 * up to three colored labels, and clicking the nav icon reports the point to the listener. When
 * there is no dispatch center, the card swaps to an error layout with fixed strings. Both child
 * lists are rebuilt from scratch on each bind, and ext-info icons can open an anchored bubble
 * through showBubble.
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
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.hotmap.HotMapTracker
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.core.hotmap.mode.KFPanelInfo
import com.didi.sdk.business.core.hotmap.mode.RecommendLabel
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse
import com.didi.sdk.foundation.tools.applyGradient
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.foundation.tools.parseAsColor
import com.didi.sdk.foundation.tools.parseAsColorOrRes
import com.didi.sdk.foundation.tools.setTextOrGone
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.AutoFitNetImageView
import com.didi.sdk.tools.widgets.GuidePop
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView


/**
 * The listener may be null, so clicks on the nav icon then only record the tracking event.
 */
class TopCardViewHolder(itemView: View, internal val listener: RecommendListAdapter.OnRecommendListListener?)
    : BaseViewHolder(itemView) {
    private val navIconContainer: LinearLayout = itemView.findViewById(R.id.nav_icon_container)
    private val navCard: LinearLayout = itemView.findViewById(R.id.nav_card_content)
    private val navCardError: LinearLayout = itemView.findViewById(R.id.nav_card_content_error)
    private val distanceTv: KfTextView = itemView.findViewById(R.id.distance_tv)
    private val locationTv: KfTextView = itemView.findViewById(R.id.location_tv)
    private val locationTvIcon: AutoFitNetImageView = itemView.findViewById(R.id.location_tv_icon)
    private val locationTip: KfTextView = itemView.findViewById(R.id.location_tip)
    private val featuresLayout: LinearLayout = itemView.findViewById(R.id.ll_features)
    private val llLabels: LinearLayout = itemView.findViewById(R.id.ll_labels)
    private val navErrorNameTv: KfTextView = itemView.findViewById(R.id.nav_error_name)
    private val navErrorTipTv: KfTextView = itemView.findViewById(R.id.nav_error_tip)
    private val layoutInflater: LayoutInflater = LayoutInflater.from(itemView.context)

    override fun bind(item: KFPanelInfo.IMultiItemType) {
        // Any item whose data is not an XHotMapInfo, or whose dispCenter is null, falls through to
        // the error branch at the run block.
        val info = item.getData() as? XHotMapInfoResponse.XHotMapInfo
        info?.dispCenter?.let { dispCenter ->
            navCard.visibility = View.VISIBLE
            navCardError.visibility = View.GONE
            // The lambda captures this bind's dispCenter, so a rebind replaces the listener and
            // later clicks report the newest center.
            navIconContainer.setOnClickListener {
                listener?.onRecommend(MapServiceProvider.PoiInfo(dispCenter.lat, dispCenter.lng, dispCenter.name))
                HotMapTracker.trackDispCenterClick(dispCenter)
            }
            locationTv.setTextOrGone(dispCenter.name)
            locationTvIcon.loadUrl(dispCenter.recommendLabelUrl)
            // extTile is parsed as HTML using the app language; an empty or null value hides the
            // tip, and the "" fallback only satisfies the non-null parameter.
            if (!TextUtil.isEmpty(dispCenter.extTile)) {
                locationTip.setTextOrGone(TextUtil.toHtmlSpanned(dispCenter.extTile?:"", AppInfoService.getInstance().language))
            } else {
                locationTip.visibility = View.GONE
            }
            distanceTv.setTextOrGone(dispCenter.distDesc)

            addExtInfo(featuresLayout, dispCenter.extInfos)
            addRecommendLabel(llLabels, dispCenter.recommendLabels)
        } ?: run {
            navCard.visibility = View.GONE
            navCardError.visibility = View.VISIBLE
            navErrorNameTv.text = R.string.hh_hotmapv2_fragment_nav_card_error_name.getAsString()
            navErrorTipTv.text = R.string.hh_hotmapv2_fragment_nav_card_error_tip.getAsString()
        }
    }

    private fun addExtInfo(parent: LinearLayout, extInfoList: List<XHotMapInfoResponse.XHotMapInfo.ExtInfo>?) {
        // The holder is recycled, so old rows are cleared before the empty check; otherwise an
        // empty list would leave the previous item's rows behind the GONE container.
        parent.removeAllViews()
        if (extInfoList == null || extInfoList.isEmpty()) {
            parent.visibility = View.GONE
            return
        }
        parent.visibility = View.VISIBLE
        for (i in extInfoList.indices) {
            val info = extInfoList[i]

            val extInfoView = layoutInflater.inflate(R.layout.hh_hotmapv2_main_card_item_feature_tag, parent, false)
            val tvFeatureText: KfTextView = extInfoView.findViewById(R.id.tv_feature_text)
            val tvFeatureHighlight: KfTextView = extInfoView.findViewById(R.id.tv_feature_highlight_text)
            val ivIcon: NetImageView = extInfoView.findViewById(R.id.iv_icon)

            tvFeatureText.text = info.desc
            // The unit is appended only when a number exists, e.g. num "12" and unit "km" give
            // "12km". With an empty num the highlight view keeps its inflated defaults, since each
            // row is freshly inflated.
            if (!TextUtil.isEmpty(info.num)) {
                var content = info.num
                if (!TextUtil.isEmpty(info.unit)) {
                    content += info.unit
                }
                tvFeatureHighlight.text = content
                // A missing or unparsable numColor falls back to the color_666666 resource.
                tvFeatureHighlight.setTextColor(info.numColor.parseAsColorOrRes(R.color.color_666666))
            }
            // The icon only appears when there is bubble text to show. Its click listener receives
            // this holder and the parent layout along with the entry and the icon.
            if (!info.bubbleText.isNullOrEmpty()) {
                ivIcon.visibility = View.VISIBLE
                ivIcon.loadImage(info.iconUrl)
                ivIcon.setOnClickListener(TopCardExtInfoClickListener(info, ivIcon, this, parent))
            } else {
                ivIcon.visibility = View.GONE
            }

            val extInfoLP: ViewGroup.MarginLayoutParams? = extInfoView.layoutParams as? ViewGroup.MarginLayoutParams
            // Only rows after the first get the 4dp top margin, so the first row sits flush with
            // the container.
            if (i > 0) {
                extInfoLP?.apply {
                    topMargin = R.dimen._4_dp.getAsPixels()
                }
            }
            parent.addView(extInfoView, extInfoLP)
        }
    }

    /**
     * Like addExtInfo, the labels are cleared before the empty check, so a null or empty list
     * leaves nothing from a previous bind.
     */
    private fun addRecommendLabel(parent: LinearLayout, recommendLabels: List<RecommendLabel>?) {
        parent.removeAllViews();
        if (recommendLabels == null || recommendLabels.isEmpty()) {
            parent.visibility = View.GONE
            return
        }

        parent.visibility = View.VISIBLE

        for (i in recommendLabels.indices) {
            val l = recommendLabels[i]
            // Only indices 0, 1 and 2 are drawn, so at most three labels appear; later entries are
            // skipped but still iterated.
            if (i <= 2) {
                val tipView = layoutInflater.inflate(R.layout.hh_hotmapv2_item_label_layout, parent, false) as TextView
                tipView.text = l.text
                tipView.setTextColor(l.textColor.parseAsColorOrRes(R.color.color_7f00ff))
                // Passing bgColor as both gradient colors gives a solid fill. The same 10dp radius
                // on all four corners makes a pill shape.
                val bgColor = l.bgColor.parseAsColorOrRes(R.color.color_0c7f00ff)
                val corner: Float = R.dimen._10_dp.getAsPixels().toFloat()
                tipView.background = GradientDrawable().applyGradient(
                                bgColor, bgColor, GradientDrawable.Orientation.LEFT_RIGHT,
                                corner, corner, corner, corner)
                val tv_lp: ViewGroup.MarginLayoutParams? = tipView.layoutParams as? ViewGroup.MarginLayoutParams
                // The 6dp left margin spaces labels horizontally, and the first label gets none.
                // The params are reassigned because addView here is called without explicit
                // params.
                if (i > 0) {
                    tv_lp?.apply {
                        leftMargin = R.dimen._6_dp.getAsPixels()
                    }
                    tipView.layoutParams = tv_lp
                }
                parent.addView(tipView)
            }
        }
    }

    /**
     * The method is internal, so it is reachable from other classes in the module. It returns
     * without showing anything when bubbleText is null or empty.
     */
    internal fun showBubble(bubbleText: String?, anchorView: View) {
        if (TextUtil.isEmpty(bubbleText)) return
        val location = IntArray(2) // Array with 2 elements for x and y
        // getLocationOnScreen fills location with the anchor's screen x and y. Only the x value is
        // passed on to show.
        anchorView.getLocationOnScreen(location)
        // The popup is focusable, can be dismissed from outside, is 198dp wide and is centered
        // below the anchor with x 0. show receives a 0 offset, the __6_dp offset and the anchor's
        // screen x.
        GuidePop.Builder()
                .setText(bubbleText)
                .setFocusable(true)
                .setWidth(R.dimen._198_dp.getAsPixels())
                .setOutside(true)
                .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .setX(0)
                .build(anchorView.context)
                .show(anchorView, 0, R.dimen.__6_dp.getAsPixels(), location[0])
    }
}
