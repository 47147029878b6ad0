/*
 * Wraps a HomeHeaderContainerView as a home list row: build creates that view from the parent's
 * context, and bind and bindPartial forward header data or partial payloads straight to it.
 */
package com.didi.sdk.business.core.home.component.viewholder.header

import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.component.widgets.header.HomeHeaderContainerView
import com.didi.sdk.business.core.home.model.HomePageInfo

class HomeHeaderViewHolder(itemView: View) : HHHomeListAdapter.AbsViewHolder(itemView) {

    private val _view : HomeHeaderContainerView

    override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        // Only type 0 carrying HeaderInfo is bound; any other item is skipped silently in release
        // builds but throws in debug builds.
        if (itemData.type == 0 && itemData.data is HomePageInfo.HeaderInfo) {
            val data : HomePageInfo.HeaderInfo = itemData.data as HomePageInfo.HeaderInfo
            _view.bind(data)
        } else if (AppInfoService.getInstance().isDebug()){
            throw IllegalStateException("The type(${itemData.type}) mismatch, expect type is 0")
        }
    }

    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        _view.bindPartial(payloads)
    }

    init {
        // The cast throws ClassCastException for any other view type, so holders must be made
        // around a HomeHeaderContainerView, as build does.
        this._view = itemView as HomeHeaderContainerView
    }

    companion object {
        fun build(root: ViewGroup): HomeHeaderViewHolder {
            val context = root.context
            val view = HomeHeaderContainerView(context)
            return HomeHeaderViewHolder(view)
        }
    }
}
