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
import com.peltelin.driver.home.component.mainview.HomeListAdapter

/**
 * The v2 home list: each row is an item whose type picks the holder that shows it; a type that
 * has no holder shows the empty tips. The home data's rows ([HomeListAdapter.ItemData]: the head,
 * the banners, the rewards) are shown by the home list's own holders.
 */
class HHHomeListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<Any>()
    private val homeRows = HomeListAdapter()

    /** Each row is a [HomeItemViewType.ItemData] or a [HomeListAdapter.ItemData]. */
    fun setData(list: List<Any>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is HomeListAdapter.ItemData -> HOME_ROW + item.type
        else -> (item as HomeItemViewType.ItemData).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType >= HOME_ROW) {
            return homeRows.onCreateViewHolder(parent, viewType - HOME_ROW)
        }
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is AbsViewHolder) {
            holder.bind(item as HomeItemViewType.ItemData, position)
        } else {
            (holder as HomeListAdapter.AbsViewHolder).bind(item as HomeListAdapter.ItemData, position)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val partial = payloads.lastOrNull() as? MutableMap<String, Any?>
        when {
            partial == null -> onBindViewHolder(holder, position)
            holder is AbsViewHolder -> holder.bindPartial(partial)
            else -> (holder as HomeListAdapter.AbsViewHolder).bindPartial(partial)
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

    companion object {
        /** The home data's row types are shifted by this, apart from the types above. */
        private const val HOME_ROW = 1000
    }
}
