/*
 * Uses a header container view as the home list's header row, passing full binds of header info
 * and partial payloads straight to it. build creates that container in code from the parent's
 * context instead of inflating a layout.
 */
package com.peltelin.driver.home.component.mainview.viewholder.header

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.component.mainview.widgets.header.HomeHeaderContainerView
import com.peltelin.driver.home.model.HomePageInfo

class HomeHeaderViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {
    private val _view: HomeHeaderContainerView

    init {
        // The item view must be the container itself, which build guarantees.
        _view = itemView as HomeHeaderContainerView
    }

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // Both type and data class must match; otherwise debug builds throw and release builds
        // skip the bind without logging.
        if (itemData.type == HomeListAdapter.TYPE_HEADER && itemData.data is HomePageInfo.HeaderInfo) {
            _view.bind(itemData.data as HomePageInfo.HeaderInfo)
        } else {
            val msg = "The type(" + itemData.type + ") mismatch, expect type is 0"
            if (AppInfoService.getInstance().isDebug) {
                throw IllegalStateException(msg)
            }
        }
    }

    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        // Payloads pass through unfiltered, and the container picks the keys it uses.
        _view.bindPartial(payloads)
    }

    companion object {
        fun build(layoutInflater: LayoutInflater, root: ViewGroup): HomeHeaderViewHolder {
            val view = HomeHeaderContainerView(root.context)
            return HomeHeaderViewHolder(view)
        }
    }
}
