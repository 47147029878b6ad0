/*
 * Renders the no-network card from a StateDetectNoNet. onBindViewHolder logs an impression, shows
 * the item's title and content, and wires the settings button so a tap opens the network settings
 * screen and then logs a click.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.strongblock.network

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.core.statedetection.data.StateDetectNoNet
import com.didi.sdk.business.core.statedetection.views.HhStateDetectionItemNoNetLayoutBinding
import com.didi.sdk.business.core.statedetection.track.StateDetectTrack
import com.didi.sdk.tools.utils.NetworkSettingUtil
import me.drakeet.multitype.ItemViewBinder

class NetWorkBlockViewBinder : ItemViewBinder<StateDetectNoNet, NetWorkBlockViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            HhStateDetectionItemNoNetLayoutBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: StateDetectNoNet) {
        // Both arguments are fixed at 1, so every impression of this card is logged the same way
        // whatever the item holds.
        StateDetectTrack.trackListeningErrorCardSw(1, 1)

        holder.binding.let {
            it.txTitle.text = item.title
            it.txContent.text = item.content
            // Each bind sets a new listener that replaces the previous one. The listener uses the
            // context from ContextProviderService, not the clicked view's, and takes nothing from
            // the item.
            it.btSetting.setOnClickListener { view ->
                NetworkSettingUtil.jumpNetWorkSetting(ContextProviderService.getInstance().getContext(), null)
                StateDetectTrack.trackListeningErrorCardCk(1, 1, "网络设置")
            }
        }
    }

    class ViewHolder(val binding: HhStateDetectionItemNoNetLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
