package com.didi.sdk.business.core.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.component.viewholder.emptytips.HomeEmptyViewHolder

/**
 * The v2 home list: each row is an item whose type picks the holder that shows it; a type that
 * has no holder shows the empty tips.
 */
class HHHomeListAdapter : RecyclerView.Adapter<HHHomeListAdapter.AbsViewHolder>() {

    private val items = ArrayList<HomeItemViewType.ItemData>()

    fun setData(list: List<HomeItemViewType.ItemData>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder =
        HomeEmptyViewHolder.build(LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: AbsViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: AbsViewHolder, position: Int, payloads: MutableList<Any>) {
        val partial = payloads.lastOrNull() as? MutableMap<String, Any?>
        if (partial == null) {
            onBindViewHolder(holder, position)
        } else {
            holder.bindPartial(partial)
        }
    }

    abstract class AbsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(itemData: HomeItemViewType.ItemData, position: Int)

        /** Updates only the changed parts; by default nothing. */
        open fun bindPartial(payloads: MutableMap<String, Any?>) {
        }
    }
}
