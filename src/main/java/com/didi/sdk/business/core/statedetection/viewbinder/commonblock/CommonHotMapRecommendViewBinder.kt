/*
 * Binds a recommendation card: a header image and title, a clickable container, and a nested
 * RecyclerView of recommended rows. Each ViewHolder owns its own MultiTypeAdapter and row list. On
 * bind, the rows are flagged with hasNext, copied into that list and handed to the adapter. Its
 * row binder passes a row's nav info and type to the constructor callback.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.commonblock

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.core.hotmap.api.HotMapApiImpl
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse.RecommendData
import com.didi.sdk.business.core.statedetection.data.StateDetectHotMapRecommendResponse.RecommendData.RecommendItem
import com.didi.sdk.business.core.statedetection.views.HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding
import com.didi.sdk.business.core.statedetection.track.StateDetectTrack
import com.didi.sdk.tools.widgets.NetImageView
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

/**
 * callback receives the nullable nav info and type reported by a tapped row.
 */
class CommonHotMapRecommendViewBinder(
    private val mContext: Context,
    private val callback: (MapServiceProvider.NavInfo?, Int) -> Unit
) :
    ItemViewBinder<RecommendData, CommonHotMapRecommendViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val binding = HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding.inflate(
            inflater,
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: RecommendData) {
        // With null or empty items the method returns before tracking or touching the holder, so
        // nothing on the card changes.
        val items = item.items ?: return
        if (items.isEmpty()) return
        StateDetectTrack.trackHotMapRecommendModuleSw()
        // Maps RecommendItem rows to CommonHotMapItemViewBinder, whose lambda relays its two
        // values unchanged to callback.
        holder.multiTypeAdapter.register(
            RecommendItem::class.java,
            CommonHotMapItemViewBinder(mContext) { mapInfo, type ->
                callback(mapInfo, type)
            }
        )
        with(holder.binding) {
            image.load(item.imageUrl)
            txHeadMore.text = item.title
            //埋点
            container.setOnClickListener {
                StateDetectTrack.trackMoreHotMapCk()
                // A container tap first sends the tracking call, then initialises the hot map API
                // with the binder's context.
                HotMapApiImpl.getInstance().init(mContext)
            }
            recyclerView.layoutManager = KfLinearLayoutManager(mContext)
            recyclerView.isFocusableInTouchMode = false
            recyclerView.adapter = holder.multiTypeAdapter
            // Each holder keeps its own items and adapter, so binding one card replaces only the
            // rows shown by that card.
            holder.items.clear()
            // Every row except the last gets hasNext true; for three rows the flags are true,
            // true, false.
            items.forEachIndexed { index, it ->
                it.hasNext = index != items.lastIndex
            }
            // Flags are set on the incoming objects before they are copied into the holder's list.
            holder.items.addAll(items)
            holder.multiTypeAdapter.items = holder.items
            // The whole nested list is redrawn because the list contents were replaced.
            holder.multiTypeAdapter.notifyDataSetChanged()
        }
    }

    class ViewHolder(val binding: HhStateDetectionItemCommonHotmapRecommendCardLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val multiTypeAdapter = MultiTypeAdapter()
        val items = ArrayList<Any>()
    }
}
