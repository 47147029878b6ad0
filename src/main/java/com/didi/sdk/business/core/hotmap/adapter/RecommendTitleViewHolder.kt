/*
 * Binds the title row of the recommend list: each bind records a title exposure and then sets the
 * title text.
 */
package com.didi.sdk.business.core.hotmap.adapter

import android.view.View
import com.didi.sdk.business.core.hotmap.HotMapTracker
import com.didi.sdk.business.core.hotmap.R
import com.didi.sdk.business.core.hotmap.mode.KFPanelInfo
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.tools.widgets.KfTextView

class RecommendTitleViewHolder constructor(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Looked up once when the holder is created and reused on every bind.
     */
    private val tvTitle = itemView.findViewById<KfTextView>(R.id.tv_title)
    override fun bind(item: KFPanelInfo.IMultiItemType) {
        // Runs on every bind, so a recycled row that is bound again is counted again.
        HotMapTracker.trackTitleShow()
        // A title that is null or not a String falls back to the default string resource.
        tvTitle.text = item.title as? String ?: R.string.hh_hotmapv2_nearby_hot_recommend.getAsString()
    }

}
