/*
 * Handles a tap on the icon of a top card's extra-info entry by asking the card's view holder to
 * show that entry's bubble text anchored on the icon.
 */
package com.didi.sdk.business.core.hotmap.adapter

import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.business.core.hotmap.mode.XHotMapInfoResponse
import com.didi.sdk.tools.widgets.NetImageView

/**
 * 热区通用项的点击事件
 */
internal class TopCardExtInfoClickListener(
    private val extInfo: XHotMapInfoResponse.XHotMapInfo.ExtInfo,
    private val icon: NetImageView,
    private val holder: TopCardViewHolder,
    private val layAnim: LinearLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The bubble is anchored to the icon given at construction, not to the clicked view v.
        holder.showBubble(extInfo.bubbleText, icon)
    }
}
