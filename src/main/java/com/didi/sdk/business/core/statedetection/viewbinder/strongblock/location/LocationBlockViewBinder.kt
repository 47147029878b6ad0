/*
 * Renders a location-problem card in a multitype RecyclerView list. The holder wraps the
 * strong-button layout binding, and each bind fills the title, content and button, then logs an
 * exposure event. Tapping the button opens a page through ActionRouter using the app-wide context,
 * then logs a click event.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.strongblock.location

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.core.statedetection.data.StateDetectBean
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemStrongButtonStateDetectLayoutBinding
import com.didi.sdk.business.core.statedetection.track.StateDetectTrack
import com.didi.sdk.tools.utils.ActionRouter
import me.drakeet.multitype.ItemViewBinder

class LocationBlockViewBinder : ItemViewBinder<StateDetectBean.StrongInfo, LocationBlockViewBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(HhStateDetectionItemStrongButtonStateDetectLayoutBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: StateDetectBean.StrongInfo) {
        // Runs on every bind, so a recycled row that scrolls back into view logs another exposure.
        StateDetectTrack.trackListeningErrorCardSw(1, item.type)
        holder.binding.apply {
            txTitle.text = item.title
            txContent.text = item.content
            // Set explicitly on each bind rather than relying on the layout's initial visibility.
            btSetting.visibility = View.VISIBLE
            btSetting.setTextColor(btSetting.resources.getColor(R.color.white))
            btSetting.text = item.button?.text
            btSetting.setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)
            btSetting.setOnClickListener {
                ActionRouter.openPage(ContextProviderService.getInstance().context, null)
                // Logs an empty string when the button or its text is null.
                StateDetectTrack.trackListeningErrorCardCk(1, item.type, item.button?.text.orEmpty())
            }
        }
    }


    class ViewHolder(val binding: HhStateDetectionItemStrongButtonStateDetectLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
