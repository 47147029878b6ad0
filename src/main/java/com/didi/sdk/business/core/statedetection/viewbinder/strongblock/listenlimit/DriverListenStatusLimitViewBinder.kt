/*
 * Renders a state-detection card for a StateDetectBean.StrongInfo in a multitype RecyclerView
 * list. onCreateViewHolder inflates the view-binding layout once per holder, and onBindViewHolder
 * logs an impression and fills in the title and content on every bind.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.strongblock.listenlimit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemStrongButtonStateDetectLayoutBinding
import com.didi.sdk.business.core.statedetection.track.StateDetectTrack
import me.drakeet.multitype.ItemViewBinder

class DriverListenStatusLimitViewBinder :
    ItemViewBinder<StateDetectBean.StrongInfo, DriverListenStatusLimitViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            HhStateDetectionItemStrongButtonStateDetectLayoutBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: StateDetectBean.StrongInfo) {
        // Logs an impression on every bind, so a recycled or rebound card is counted again; the
        // second argument is taken from the item's type.
        StateDetectTrack.trackListeningErrorCardSw(1, item.type)
        holder.binding.let {
            it.txTitle.text = item.title
            it.txContent.text = item.content
            // The layout has a button this card does not use, so it is hidden on each bind.
            it.btSetting.visibility = View.GONE
        }
    }

    class ViewHolder(val binding: HhStateDetectionItemStrongButtonStateDetectLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
