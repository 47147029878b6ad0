/*
 * Wraps a HomePlatformRulesView as a list view holder. build creates the view from the parent's
 * context, and bind hands the item's ServInfo to the view through bang. This happens only when the
 * item type and the payload type both match; otherwise bind throws, but only in debug builds.
 */
package com.didi.sdk.business.core.home.component.viewholder.protocol

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.core.home.HHHomeListAdapter.AbsViewHolder
import com.didi.sdk.business.core.home.api.HomeItemViewType.ItemData
import com.didi.sdk.business.core.home.component.widgets.protocol.HomePlatformRulesView
import com.didi.sdk.business.core.home.api.HomeItemViewType.ItemViewType
import com.didi.sdk.business.core.home.model.NIndexMenuResponse.Data.ServInfo

/**
 * View holder showing the platform rules.
 *
 */
internal class HomePlatformRulesViewHolder(
        itemView: View
) : AbsViewHolder(itemView) {

    /**
     * Cast once at construction, so callers must pass a HomePlatformRulesView, as build does; any
     * other view fails here with ClassCastException.
     */
    private val view = itemView as HomePlatformRulesView

    companion object {

        /**
         * Build platform rules view holder.
         *
         * @param layoutInflater layout inflater
         * @param root root view group
         *
         * @return Platform rules view holder
         */
        fun build(layoutInflater: LayoutInflater, root: ViewGroup): HomePlatformRulesViewHolder {
            val context = root.context
            val view = HomePlatformRulesView(context)

            return HomePlatformRulesViewHolder(
                    view
            )
        }
    }

    override fun bind(itemData: ItemData, position: Int) {
        if (itemData.type == ItemViewType.TYPE_PLATFORM_RULES
            && itemData.data is ServInfo) {
            view.bang(itemData.data as ServInfo)
        }
        else {
            // In release builds a mismatched item is silently skipped, so the view keeps whatever
            // content it last showed.
            if (AppInfoService.getInstance().isDebug) {
                throw IllegalStateException("The type(${itemData.type}) mismatch, expect type is ${ItemViewType.TYPE_PLATFORM_RULES}")
            }
        }
    }
}
