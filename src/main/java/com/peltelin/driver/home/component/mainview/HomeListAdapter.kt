package com.peltelin.driver.home.component.mainview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peltelin.driver.home.component.mainview.viewholder.banner.HomeBannerViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.emptytips.HomeEmptyViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.header.HomeHeaderViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.reward.HomeRewardCardViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.reward.HomeRewardListHeaderViewHolder
import com.peltelin.driver.home.component.mainview.viewholder.reward.HomeRewardWebCardViewHolder

/**
 * The home list: each row is an item whose type picks the holder that shows it.
 */
class HomeListAdapter : RecyclerView.Adapter<HomeListAdapter.AbsViewHolder>() {

    private val items = ArrayList<ItemData>()

    fun setData(list: List<ItemData>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HomeHeaderViewHolder.build(inflater, parent)
            TYPE_REWARD_HEAD -> HomeRewardListHeaderViewHolder.build(inflater, parent)
            TYPE_REWARD_CARD -> HomeRewardCardViewHolder.build(inflater, parent)
            TYPE_WEB_CARD -> HomeRewardWebCardViewHolder.build(inflater, parent)
            TYPE_BANNER -> HomeBannerViewHolder.build(inflater, parent)
            else -> HomeEmptyViewHolder.build(inflater, parent)
        }
    }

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

    /** One row: its view type and the model the holder shows. */
    interface ItemData {
        val type: Int
        val data: Any?
        val itemType: Int
            get() = type
    }

    abstract class AbsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(itemData: ItemData, position: Int)

        /** Updates only the changed parts; by default nothing. */
        open fun bindPartial(payloads: MutableMap<String, Any?>) {
        }

        /** Shows the row at its content's height, or hides it so that it takes no room. */
        fun setItemVisible(visible: Boolean) {
            itemView.visibility = if (visible) View.VISIBLE else View.GONE
            itemView.layoutParams?.let {
                it.height = if (visible) ViewGroup.LayoutParams.WRAP_CONTENT else 0
                itemView.layoutParams = it
            }
        }
    }

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_EMPTY = 1
        const val TYPE_REWARD_HEAD = 7
        const val TYPE_REWARD_CARD = 9
        const val TYPE_WEB_CARD = 10
        const val TYPE_BANNER = 11
    }
}
