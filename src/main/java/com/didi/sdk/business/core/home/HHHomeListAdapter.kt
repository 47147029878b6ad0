package com.didi.sdk.business.core.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.api.HomeItemViewType.ItemViewType
import com.didi.sdk.business.core.home.component.viewholder.emptytips.HomeEmptyViewHolder
import com.didi.sdk.business.core.home.component.viewholder.msg.HomeNormalMsgViewHolder
import com.didi.sdk.business.core.home.component.viewholder.msg.HomePicMsgViewHolder
import com.didi.sdk.business.core.home.component.viewholder.msg.ServeNoticeViewHolder
import com.didi.sdk.business.core.home.component.viewholder.msg.WeakMsgViewHolder
import com.didi.sdk.business.core.home.component.viewholder.protocol.HomePlatformRulesViewHolder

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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ItemViewType.TYPE_MSG_CARD_NORMAL -> HomeNormalMsgViewHolder.build(inflater, parent)
            ItemViewType.TYPE_MSG_CARD_SERVE_NOTICE -> ServeNoticeViewHolder.build(inflater, parent)
            ItemViewType.TYPE_MSG_CARD_WITH_PICTURE -> HomePicMsgViewHolder.build(inflater, parent)
            ItemViewType.TYPE_MESSAGE_CARD_WEAK -> WeakMsgViewHolder.build(inflater, parent)
            ItemViewType.TYPE_PLATFORM_RULES -> HomePlatformRulesViewHolder.build(inflater, parent)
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

    /** One row: its [ItemViewType] and the model its holder shows. */
    class Item(override val type: Int, override val data: Any?) : HomeItemViewType.ItemData

    abstract class AbsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(itemData: HomeItemViewType.ItemData, position: Int)

        /** Updates only the changed parts; by default nothing. */
        open fun bindPartial(payloads: MutableMap<String, Any?>) {
        }
    }
}
