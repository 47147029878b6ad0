package com.didi.sdk.business.core.statedetection.viewbinder.commonblock

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse.SelectorOrder
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemSelectorOrderLayoutBinding
import com.didi.sdk.business.core.statedetection.track.StateDetectTrack
import me.drakeet.multitype.ItemViewBinder

/** One order of the quick-strive order card; a tap opens the order selector. */
class SelectorOrderViewBinder(private val mContext: Context) :
    ItemViewBinder<SelectorOrder, SelectorOrderViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(HhStateDetectionItemSelectorOrderLayoutBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SelectorOrder) {
        StateDetectTrack.trackQuickStriveOrderCardSw(item.orderId.orEmpty())
        with(holder.binding) {
            txTitle.text = item.title
            divider.visibility = if (item.isShowDivider) View.VISIBLE else View.GONE
            root.setOnClickListener {
                StateDetectTrack.trackQuickStriveOrderCardCk(item.orderId.orEmpty())
                OrderSelectorApi.getInstance().show(mContext as? Activity)
            }
        }
    }

    class ViewHolder(val binding: HhStateDetectionItemSelectorOrderLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
