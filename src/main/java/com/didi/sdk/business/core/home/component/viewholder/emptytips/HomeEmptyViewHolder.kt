package com.didi.sdk.business.core.home.component.viewholder.emptytips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.didi.sdk.business.core.home.HHHomeListAdapter.AbsViewHolder
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.HomeItemViewType.ItemData

/**
 * Empty view holder
 *
 */
internal class HomeEmptyViewHolder(itemView: View) : AbsViewHolder(itemView) {

    companion object {

        /**
         * Build empty view holder.
         *
         * @param layoutInflater layout inflater
         * @param root root view group
         *
         * @return Empty view holder
         */
        fun build(layoutInflater: LayoutInflater, root: ViewGroup): HomeEmptyViewHolder {
            // Passing false for attachToRoot returns the inflated layout itself, unattached; the
            // list adds the view to root later, and attaching it here would make it fail as
            // already having a parent.
            val view = layoutInflater.inflate(R.layout.hh_home_layout_empty_view, root, false)
            return HomeEmptyViewHolder(view)
        }
    }

    /**
     * Nothing is bound, so every position shows the same layout and item data is ignored.
     */
    override fun bind(itemData: ItemData, position: Int) {
        // The empty view shows static content only.
    }
}
