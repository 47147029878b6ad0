/*
 * Shows one head row at adapter position 0, followed by one row per PoiAddress, so the entry at
 * list index i sits at adapter position i + 1. A tap on a row, or a call to setSelectedByPosition,
 * marks one entry selected and clears the others, then refreshes the affected rows at their
 * shifted positions. calculateItemHeight gives row heights, either from the laid-out head or from
 * freshly created holders measured unbound.
 */
package com.sdk.address.address.confirm.search.card

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sdk.address.R
import com.sdk.address.address.confirm.destination.card.PoiAddress
import com.sdk.poibase.model.RpcPoi

class SearchGuideRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mHeadData: RpcPoi? = null
    private var mItemData: ArrayList<PoiAddress>? = null
    private var isDrag = false
    private var lang: String? = ""
    private var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(address: RpcPoi?)
    }

    /**
     * Replaces every field but does not notify the adapter, so the caller must trigger a refresh
     * afterwards.
     */
    fun setData(
        headData: RpcPoi?,
        recommendData: ArrayList<PoiAddress>?,
        isDrag: Boolean,
        lang: String?
    ) {
        this.isDrag = isDrag
        mHeadData = headData
        mItemData = recommendData
        this.lang = lang
    }

    fun setHeadData(headData: RpcPoi?) {
        mHeadData = headData
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (ITEM_HOLDER_TYPE == viewType) SearchItemViewHolder(parent) else SearchHeadViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchItemViewHolder) {
            // Subtracts one for the head row: adapter position 1 reads list index 0.
            val address = if (mItemData != null) mItemData!![position - 1] else null
            val itemHolder = holder
            itemHolder.setItem(address, lang)
            var bottomMargin = holder.itemView.resources.getDimension(
                R.dimen.poi_one_address_search_common_item_bottom_Margin
            )
            // With three entries itemCount is 4, so only position 3 gets the last-item margin.
            if (position == itemCount - 1) {
                bottomMargin = holder.itemView.resources.getDimension(
                    R.dimen.poi_one_address_search_last_item_bottomMargin
                )
            }
            itemHolder.setMarginBottom(bottomMargin)
            // The lambda captures address and position as they were at bind time.
            itemHolder.setOnItemClickListener {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener!!.onItemClick(address?.poi)
                }
                // Guards the index, so that position 1 requires at least one entry.
                if (mItemData != null && mItemData!!.size > position - 1) {
                    val size = mItemData!!.size
                    // The loop keeps exactly one entry selected and notifies only rows whose flag
                    // changed, plus the newly selected row.
                    for (i in 0..<size) {
                        if (i != position - 1) {
                            if (mItemData!![i].isSelected) {
                                mItemData!![i].isSelected = false
                                notifyItemChanged(i + 1)
                            }
                        } else {
                            mItemData!![i].isSelected = true
                            notifyItemChanged(i + 1)
                        }
                    }
                }
            }
        } else {
            val headHolder = holder as SearchHeadViewHolder
            // The head is told the list is empty when it is the only row, which is also the case
            // when mItemData is null.
            headHolder.setItem(mHeadData, isDrag, itemCount == 1, lang)
        }
    }

    override fun getItemCount(): Int {
        // A null list still yields one row, the head.
        return if (mItemData != null) mItemData!!.size + 1 else 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEAD_HOLDER_TYPE else ITEM_HOLDER_TYPE
    }

    /**
     * Takes a list index, not an adapter position. An index past the end returns early, while a
     * negative index clears every selection.
     */
    fun setSelectedByPosition(position: Int) {
        if (mItemData == null || position >= mItemData!!.size) {
            return
        }
        val size = mItemData!!.size
        for (i in 0..<size) {
            if (i != position) {
                if (mItemData!![i].isSelected) {
                    mItemData!![i].isSelected = false
                    notifyItemChanged(i + 1)
                }
            } else {
                mItemData!![i].isSelected = true
                notifyItemChanged(i + 1)
            }
        }
    }

    /**
     * 获取列表的item的高度
     *
     * @param recyclerView
     * @param viewType
     * @return 整型
     */
    fun calculateItemHeight(recyclerView: RecyclerView, viewType: Int): Int {
        var height = 0
        if (viewType == HEAD_HOLDER_TYPE) {
            // Prefers the real head's measured height, which is 0 if the head is off screen or not
            // yet measured.
            val holder = recyclerView.findViewHolderForAdapterPosition(HEAD_HOLDER_POSITION)
            if (holder != null) {
                height = holder.itemView.measuredHeight
            }
            if (height == 0) {
                // Falls back to an unbound head measured with UNSPECIFIED specs, so the result
                // reflects the empty layout rather than bound data.
                val headHolder = onCreateViewHolder(recyclerView, HEAD_HOLDER_TYPE)
                headHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                height = headHolder.itemView.measuredHeight
            }
        } else {
            // Item height is always measured from a fresh, unbound holder.
            val holder = onCreateViewHolder(recyclerView, ITEM_HOLDER_TYPE)
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            height = holder.itemView.measuredHeight
        }
        return height
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = onItemClickListener
    }

    companion object {
        /**
         * These are vars, and onCreateViewHolder treats any type other than ITEM_HOLDER_TYPE as a
         * head.
         */
        var HEAD_HOLDER_TYPE: Int = 1
        var ITEM_HOLDER_TYPE: Int = 2
        var HEAD_HOLDER_POSITION: Int = 0
    }
}
