package com.didi.sdk.business.core.orderselector.view.instant_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.didi.sdk.business.core.statedetection.data.StateDetectSelectorOrderListResponse
import com.didi.sdk.business.core.statedetection.net.StateDetectRemoteBiz
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The instant order list: the orders the driver may take at once (dGetCyborgOrderList), one row each.
 */
open class InstantOrderListFragment : Fragment() {

    private val scope = MainScope()
    private lateinit var list: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = LinearLayout(inflater.context)
        list.orientation = LinearLayout.VERTICAL
        val scroll = ScrollView(inflater.context)
        scroll.addView(list)
        return scroll
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        scope.launch {
            try {
                showOrders(StateDetectRemoteBiz().requestCyborgOrder().orderList)
            } catch (e: Exception) {
                addRow(e.message ?: "")
            }
        }
    }

    private fun showOrders(data: StateDetectSelectorOrderListResponse.Data?) {
        list.removeAllViews()
        data?.headMoreText?.let { addRow(it) }
        data?.selectorOrders?.forEach { addRow(it.title ?: it.orderId ?: "") }
    }

    private fun addRow(text: String) {
        val row = TextView(list.context)
        row.text = text
        row.setPadding(32, 24, 32, 24)
        list.addView(row)
    }

    override fun onDestroyView() {
        scope.cancel()
        super.onDestroyView()
    }
}
