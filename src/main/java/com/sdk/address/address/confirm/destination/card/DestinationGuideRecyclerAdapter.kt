package com.sdk.address.address.confirm.destination.card

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sdk.poibase.model.RpcPoi

/**
 * The guide card's list: the head row (the confirmed place's card text) at position 0, then one
 * row a recommended drop-off place, at most one of them selected.
 */
class DestinationGuideRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var headData: RpcPoi? = null
    private var itemData: ArrayList<PoiAddress>? = null
    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(poi: RpcPoi?)
    }

    fun setData(headData: RpcPoi?, recommendData: ArrayList<PoiAddress>?) {
        this.headData = headData
        itemData = recommendData
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == NORMAL_ITEM_TYPE) DestinationItemViewHolder(parent) else DestinationHeadViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is DestinationItemViewHolder) {
            val address = itemData?.get(position - 1)
            holder.setItem(address)
            holder.setOnItemClickListener(View.OnClickListener {
                onItemClickListener?.onItemClick(address?.poi)
                setSelectedByPosition(position - 1)
            })
        } else if (holder is DestinationHeadViewHolder) {
            holder.setItem(headData)
        }
    }

    override fun getItemCount(): Int = (itemData?.size ?: 0) + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) HEAD_HOLDER_TYPE else NORMAL_ITEM_TYPE

    /** position is an index into the places, not an adapter position; one past the end is ignored. */
    fun setSelectedByPosition(position: Int) {
        val items = itemData ?: return
        if (position < 0 || position >= items.size) {
            return
        }
        for (i in items.indices) {
            val selected = i == position
            if (items[i].isSelected != selected) {
                items[i].isSelected = selected
                notifyItemChanged(i + 1)
            }
        }
    }

    /** The height of a row of the given type: the laid-out head if there is one, else a fresh row measured unbounded. */
    fun calculateItemHeight(recyclerView: RecyclerView, viewType: Int): Int {
        if (viewType == HEAD_HOLDER_TYPE) {
            val shown = recyclerView.findViewHolderForAdapterPosition(0)
            if (shown != null && shown.itemView.measuredHeight != 0) {
                return shown.itemView.measuredHeight
            }
        }
        val holder = onCreateViewHolder(recyclerView, viewType)
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        holder.itemView.measure(unspecified, unspecified)
        return holder.itemView.measuredHeight
    }

    companion object {
        const val HEAD_HOLDER_TYPE = 1
        const val NORMAL_ITEM_TYPE = 2
    }
}
