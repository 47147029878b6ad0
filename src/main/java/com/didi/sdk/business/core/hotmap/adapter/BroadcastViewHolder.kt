/*
 * Binds a top-banner panel item to three views: a rounded gradient container, a network icon and
 * an HTML title. The item's data is used only when it is a TopBanner. For any other type, every
 * field reads as null, so the background is left alone and the icon and title calls receive null.
 */
package com.didi.sdk.business.core.hotmap.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.core.hotmap.mode.KFPanelInfo
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse
import com.didi.sdk.business.core.hotmap.util.ColorAlphaUtil
import com.didi.sdk.foundation.tools.applyGradient
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.ViewUtils
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView

internal class BroadcastViewHolder(itemView: View) : BaseViewHolder(itemView) {
    //UI
    private val newsBroadcastContainer = itemView.findViewById<View>(R.id.ll_news_broadcast)
    private val newsBroadcastTv = itemView.findViewById<KfTextView>(R.id.tv_news_broadcast)
    private val newsBroadCastIcon = itemView.findViewById<NetImageView>(R.id.iv_news_broadcast_icon)

    override fun bind(item: KFPanelInfo.IMultiItemType) {
        val data = item.getData()
        // A safe type check here, in place of a cast, keeps a mismatched item from throwing.
        val topbanner: XHotMapInfoResponse.XHotMapInfo.TopBanner? =
            if (data is XHotMapInfoResponse.XHotMapInfo.TopBanner) data else null
        //背景
        if (!TextUtil.isEmpty(topbanner?.backgroundColor) && !TextUtil.isEmpty(topbanner?.backgroundColorEnd)) {
            // Both ends of the gradient get alpha 1f before the drawable is built.
            val startColor = ColorAlphaUtil.withAlpha(topbanner?.backgroundColor, 1f)
            val endColor = ColorAlphaUtil.withAlpha(topbanner?.backgroundColorEnd, 1f)
            // The same value is used for all four corner radii; for example, 13dp at density 2
            // gives 26 px.
            val radius = ViewUtils.dp2px(13f).toFloat()
            val bg = GradientDrawable().applyGradient(
                startColor,
                endColor,
                GradientDrawable.Orientation.LEFT_RIGHT,
                radius,
                radius,
                radius,
                radius
            )
            // The background is replaced only when both colors are present. Otherwise the reused
            // view keeps whatever background it had from an earlier bind.
            newsBroadcastContainer.background = bg
        }
        // The placeholder drawable is passed along with the banner's icon URL.
        newsBroadCastIcon.loadImage(topbanner?.icon, R.drawable.hh_hotmapv2_icon_broadcast_place_holder)
        // The title is parsed as HTML, and the app's language tag is passed along with it.
        newsBroadcastTv.text = TextUtil.toHtmlSpanned(
                topbanner?.title,AppInfoService.getInstance().getLanguageTag()
            )

    }
}
