/*
 * Gives the list a row whose look comes entirely from a fixed layout. build inflates that layout,
 * and bind leaves the row untouched whatever item or position it receives.
 */
package com.peltelin.driver.home.component.mainview.viewholder.emptytips

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter

class HomeEmptyViewHolder(itemView: View) : HomeListAdapter.AbsViewHolder(itemView) {

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // do nothing
    }

    companion object {
        fun build(layoutInflater: LayoutInflater, root: ViewGroup): HomeEmptyViewHolder {
            // Passing root with false lets the parent supply layout parameters while attaching the
            // view is left to the caller.
            val view = layoutInflater.inflate(R.layout.hh_main_layout_home_empty_view, root, false)
            return HomeEmptyViewHolder(view)
        }
    }
}
