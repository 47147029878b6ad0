/*
 * Handles a tap on a recommend card's guide icon by asking the card's view holder to show a bubble
 * anchored on that icon.
 */
package com.didi.sdk.business.core.hotmap.adapter

import android.view.View
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse

/**
 * 气泡icon点击的事件
 */
internal class RecommendIconClickListener(
    private val hotMapItem: RecommendListResponse.RfTag,
    private val holder: RecommendCardViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null guide text becomes an empty string, so a bubble is still requested.
        holder.showBubble(hotMapItem.getGuideText().orEmpty(), holder.ivRfGuideIcon)
    }
}
