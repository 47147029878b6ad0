/*
 * Renders an unregistered-driver-account card in a multitype RecyclerView list. onCreateViewHolder
 * inflates the view-binding layout, and onBindViewHolder fills title and content, reports an
 * exposure event, and shows a button only when the item carries button text. A click opens the
 * button's URL through ActionLauncher and reports a click event.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.strongblock.account

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.core.statedetection.R
import com.didi.sdk.business.core.statedetection.data.StateDetectBean.StrongInfo
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemStrongButtonStateDetectLayoutBinding
import com.didi.sdk.business.core.statedetection.track.StateDetectTrack
import me.drakeet.multitype.ItemViewBinder

class DriverAccountStatusUnregisterViewBinder(private val mContext: Context) :
    ItemViewBinder<StrongInfo, DriverAccountStatusUnregisterViewBinder.ViewHolder>() {

    class ViewHolder(val binding: HhStateDetectionItemStrongButtonStateDetectLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, item: StrongInfo) {
        /**
         * Runs on every bind, so a rebound or recycled card reports exposure again.
         */
        StateDetectTrack.trackListeningErrorCardSw(1, item.type)

        with(holder.binding) {
            txTitle.text = item.title
            txContent.text = item.content

            // A null button, null text or empty text all hide the button.
            if (!TextUtils.isEmpty(item.button?.text)) {
                btSetting.visibility = View.VISIBLE
                btSetting.setTextColor(btSetting.resources.getColor(R.color.white))
                btSetting.text = item.button?.text
                btSetting.setBackgroundResource(R.drawable.hh_state_detection_bg_item_strong_solid_button)

                btSetting.setOnClickListener {
                    // Without a URL the click launches nothing but is still tracked.
                    item.button?.url?.let { url -> ActionLauncher.getInstance().launch(mContext, url) }
                    StateDetectTrack.trackListeningErrorCardCk(1, item.type, item.button?.text ?: "")
                }
            } else {
                // Needed because a recycled holder may still show the previous item's button.
                btSetting.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        // Passing false leaves attaching the view to RecyclerView.
        return ViewHolder(
            HhStateDetectionItemStrongButtonStateDetectLayoutBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }
}
