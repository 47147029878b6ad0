/*
 * Hosts a guide and confirm card inflated from a layout resource, and passes the card's state
 * changes, scroll offsets, confirm clicks and list-item clicks on to one optional listener.
 * Callers send addresses through setBottomCardAddress, which shows this layout and the card and
 * enables the confirm button. Each forwarding callback reads the listener field when it fires, so
 * a listener can be set or replaced at any time; while it is null, events are dropped.
 */
package com.sdk.address.address.confirm.search.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.sdk.address.R
import com.sdk.address.address.confirm.search.card.SearchConfirmBottomGuideLayout
import com.sdk.address.address.confirm.search.card.SearchGuideRecyclerAdapter
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi

class SearchBottomLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private var poiSelectParam:PoiSelectParam<*, *>? =null

    private val bottomGuideConfirmCard: SearchConfirmBottomGuideLayout

    private var onDestinationBottomLayoutListener: OnDestinationBottomLayoutListener? = null

    interface OnDestinationBottomLayoutListener {
        fun onStateChanged(oldState: Int, newState: Int, cardHeight: Int)
        fun onScrollOffset(offset: Float)
        fun onGuideConfirmClick(poi: RpcPoi?)
        fun onGuideItemClick(poi: RpcPoi?)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.search_bottom_layout, this)
        // The inflated layout must contain a view with this id whose class matches, or the
        // constructor fails.
        bottomGuideConfirmCard = findViewById(R.id.search_guide_confirm_layout)

        bottomGuideConfirmCard.setBottomCardStateChangeListener(object : SearchConfirmBottomGuideLayout.BottomCardStateChangeListener {
            override fun onStateChanged(oldState: Int, newState: Int, cardHeight: Int) {
                onDestinationBottomLayoutListener?.onStateChanged(oldState, newState, cardHeight)
            }

            override fun onScrollOffset(offset: Float) {
                onDestinationBottomLayoutListener?.onScrollOffset(offset)
            }
        })

        // The click sends the card's current address, which can be null before any address has
        // been set.
        bottomGuideConfirmCard.findViewById<View>(R.id.confirm_guide_destination)
                .setOnClickListener {
                    onDestinationBottomLayoutListener?.onGuideConfirmClick(bottomGuideConfirmCard.confirmAddress)

                }

        bottomGuideConfirmCard.setItemClickListener(object : SearchGuideRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(poi: RpcPoi?) {
                onDestinationBottomLayoutListener?.onGuideItemClick(poi)
            }
        })

    }

    fun setPoiSelectParam(poiSelectParam:PoiSelectParam<*, *>?){
        this.poiSelectParam = poiSelectParam
    }

    /**
     * isDrag goes to the card unchanged, placed after the address argument.
     */
    fun setBottomCardAddress(isDrag: Boolean, commonAddressResult: CommonAddressResult?) {
        visibility = View.VISIBLE
        bottomGuideConfirmCard.visibility = View.VISIBLE

        bottomGuideConfirmCard.setBottomCardAddress(commonAddressResult, isDrag)
        // Each new address enables confirm again, even after an earlier call passed false.
        setConfirmButtonClickableAndEnable(true)
    }

    fun setConfirmButtonClickableAndEnable(clickableAndEnable: Boolean) {
        bottomGuideConfirmCard.setConfirmButtonClickableAndEnable(clickableAndEnable)
    }

    /**
     * Only the card becomes GONE and this layout stays visible, so a later setBottomCardAddress
     * shows the card again.
     */
    fun clearCardView() {
        bottomGuideConfirmCard.visibility = View.GONE
    }

    fun setOnDestinationBottomLayoutListener(onDestinationBottomLayoutListener: OnDestinationBottomLayoutListener?) {
        this.onDestinationBottomLayoutListener = onDestinationBottomLayoutListener
    }

    /**
     * This is read from laid-out bounds, so it returns 0 before the card's first layout pass.
     */
    fun getConfirmCardHeight(): Int {
        return bottomGuideConfirmCard.bottom - bottomGuideConfirmCard.top
    }

    fun getGuideBestViewCardHeight(): Int {
        return bottomGuideConfirmCard.guideBestViewCardHeight
    }

}
