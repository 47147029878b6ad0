package com.didi.sdk.business.core.statedetection.viewbinder.commonblock

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse.RecommendData.RecommendItem
import com.didi.sdk.business.core.statedetection.track.StateDetectTrack
import com.didi.sdk.business.core.statedetection.views.HhStateDetectionItemCommonHotmapItemLayoutBinding
import me.drakeet.multitype.ItemViewBinder

/**
 * One recommended place of the hot-map card; a tap hands the place's nav info and type to callback.
 */
class CommonHotMapItemViewBinder(
    private val mContext: Context,
    private val callback: (MapServiceProvider.NavInfo?, Int) -> Unit
) : ItemViewBinder<RecommendItem, CommonHotMapItemViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(HhStateDetectionItemCommonHotmapItemLayoutBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RecommendItem) {
        StateDetectTrack.trackHotMapRecommendCardSw(item)
        with(holder.binding) {
            txName.text = item.name
            txDistance.text = item.distance
            divider.visibility = if (item.hasNext) View.VISIBLE else View.GONE
            root.setOnClickListener {
                StateDetectTrack.trackHotMapRecommendCardCk(item)
                callback(item.navInfo, item.type)
            }
        }
    }

    class ViewHolder(val binding: HhStateDetectionItemCommonHotmapItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
