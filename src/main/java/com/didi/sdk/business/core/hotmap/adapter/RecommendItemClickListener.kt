/*
 * Handles a tap on a recommended hot-area spot: it passes the spot's id, title and address to the
 * holder's listener, then records the click through HotMapTracker.
 */
package com.didi.sdk.business.core.hotmap.adapter

import android.view.View
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.hotmap.HotMapTracker
import com.didi.sdk.business.core.hotmap.mode.RecommendListResponse

/**
 * 设置热区推荐点位项的点击事件
 */
internal class RecommendItemClickListener(
    private val item: RecommendListResponse.RecommendItem,
    private val holder: RecommendCardViewHolder,
    private val trackItem: RecommendListResponse.RecommendItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing is reported when the holder has no listener; the tracking call below still runs.
        holder.listener?.onRecommendClick(MapServiceProvider.ClickParam(item.id, item.title, item.address, 4, null))
        // The tracked item comes from its own constructor argument and may be a different object
        // from the one reported above.
        HotMapTracker.trackRecommendClick(trackItem)
    }
}
