/*
 * Binds one order-list card. When the data holds selector orders, it fills a header with an icon
 * and text, logs an exposure event, and feeds the orders into a nested list whose rows come from
 * SelectorOrderViewBinder. The nested adapter and its backing list are fields of the binder, so
 * every card bound by one instance shares them, and each bind clears and refills that list.
 * Tapping the header logs a click and asks the order selector to show itself.
 */
package com.didi.sdk.business.core.statedetection.viewbinder.commonblock

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.orderselector.api.OrderSelectorApi
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.business.core.statedetection.databinding.HhStateDetectionItemCommonCyborgOrderCardLayoutBinding
import com.didi.sdk.business.core.statedetection.track.StateDetectTrack
import com.didi.sdk.tools.widgets.recyclerview.KfLinearLayoutManager
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter

class CommonCyborgOrderViewBinder(private val mContext: Context) :
    ItemViewBinder<StateDetectSelectorOrderListResponse.Data, CommonCyborgOrderViewBinder.ViewHolder>() {
    private val multiTypeAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val items: ArrayList<Any> = ArrayList()

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: StateDetectSelectorOrderListResponse.Data
    ) {
        val orderList = item.selectorOrders
        // With no orders the bind returns before touching any view, so a reused holder keeps
        // whatever it last showed.
        if (orderList.isNullOrEmpty()) return
        StateDetectTrack.trackQuickStriveOrderModuleSw()
        // Runs on every bind that gets past the empty check, registering the order binder again on
        // the shared adapter.
        multiTypeAdapter.register(
            StateDetectSelectorOrderListResponse.SelectorOrder::class.java,
            SelectorOrderViewBinder(mContext)
        )

        holder.binding.apply {
            ivIcon.load(item.headIconUrl)
            txHeadMore.text = item.headMoreText
            layoutHeader.setOnClickListener {
                StateDetectTrack.trackQuickStriveOrderModuleMoreCk()
                // The safe cast gives null when the context is not an Activity, and that null is
                // passed on as is.
                OrderSelectorApi.getInstance().show(mContext as? Activity)
            }

            rvOrders.apply {
                layoutManager = KfLinearLayoutManager(mContext)
                isFocusableInTouchMode = false
                adapter = multiTypeAdapter
            }

            // 为每个订单项设置是否显示分割线
            orderList.forEachIndexed { index, order ->
                order.isShowDivider = index != orderList.lastIndex
            }

            items.clear()
            items.addAll(orderList)
            // The adapter keeps the same list object that was just refilled, then redraws all of
            // its rows.
            multiTypeAdapter.items = items
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(
            HhStateDetectionItemCommonCyborgOrderCardLayoutBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    class ViewHolder(val binding: HhStateDetectionItemCommonCyborgOrderCardLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
