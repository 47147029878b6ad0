/*
 * Shows a bottom card built around a draggable panel that holds a list of recommended
 * destinations, a handle image, a header and a confirm button. setBottomCardAddress stores the
 * result and expands the card. For a clicked POI it only moves the selection in the current list;
 * otherwise it rebuilds the list from the recommended destinations. It then posts a collapse point
 * sized by the item count. The panel listener swaps the handle image, forwards scroll offsets and
 * state changes with a derived card height, and records currentCardState, which
 * guideBestViewCardHeight reads.
 */
package com.sdk.address.address.confirm.search.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.didi.common.map.model.LatLng
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.didi.sdk.map.common.base.util.DisplayUtil
import com.didi.sdk.map.common.base.util.LatLngUtils
import com.sdk.address.R
import com.sdk.address.address.confirm.destination.card.DestinationScrollableLayout
import com.sdk.address.address.confirm.destination.card.DestinationGuideRecyclerView
import com.sdk.address.address.confirm.destination.card.PoiAddress
import com.didi.sdk.util.collection.CollectionUtils
import com.sdk.poibase.model.RpcPoi

class SearchConfirmBottomGuideLayout @JvmOverloads constructor(
    mContent: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(mContent, attrs, defStyleAttr) {
    /**
     * The draggable panel; its measured height is the source of every card height reported to the
     * listener and by guideBestViewCardHeight.
     */
    private val outLayout: DestinationScrollableLayout
    private val guideRecyclerView: DestinationGuideRecyclerView
    private val guideCardHolder: ImageView
    private val layoutContext: Context
    private var confirmButton: Button
    private val cardHeader: LinearLayout

    /**
     * Callback for the host. onStateChanged receives the panel's measured height when expanded and
     * half of it when collapsed; onScrollOffset passes the panel's offset through unchanged.
     */
    interface BottomCardStateChangeListener {
        fun onStateChanged(oldState: Int, newState: Int, cardHeight: Int)
        fun onScrollOffset(offset: Float)
    }

    private var bottomCardStateChangeListener: BottomCardStateChangeListener? = null
    /**
     * Starts as expanded and is changed only by the panel's onStateChanged callback, so until that
     * first fires the card counts as expanded.
     */
    private var currentCardState = DestinationScrollableLayout.STATE_EXPANDED
    /**
     * Collapse point in pixels, written by the runnable posted in setCardHeightBySubCount.
     */
    private var cardHeight = 0

// 给listView进行Adapter
    private var recyclerAdapter: SearchGuideRecyclerAdapter? = null

    /**
     * With a measured height of 800 px this gives 800 when expanded and 400 when collapsed. Before
     * the first measure, or in any other state, it gives 0.
     */
    val guideBestViewCardHeight: Int
        get() {
            // 当前状态为全屏
            if (currentCardState == DestinationScrollableLayout.STATE_EXPANDED) {
                if (outLayout.measuredHeight != 0) {
                    return outLayout.measuredHeight
                }
            }
            // 当前状态为半屏显示
            if (currentCardState == DestinationScrollableLayout.STATE_COLLAPSED) {
                if (outLayout.measuredHeight != 0) {
                    return outLayout.measuredHeight / 2
                }
            }
// 其余状态返回0
            return 0
        }

    /**
     * Last result given to setBottomCardAddress; getSelectIndexByAddress searches this result's
     * recommended list, not the list of the result passed to it.
     */
    private var commonAddressResult: CommonAddressResult? = null

    /**
     * Null until an address result has been set.
     */
    val confirmAddress: RpcPoi?
        get() =
            if (commonAddressResult != null) commonAddressResult!!.getAddress() else null

    /**
     * Inflation into this view must come first, since every findViewById below depends on it. The
     * adapter is created here, so later calls to recyclerAdapter find it present.
     */
    init {
        layoutContext = mContent
        LayoutInflater.from(context).inflate(
            R.layout.search_confirm_bottom_guide_layout, this
        )
        outLayout = findViewById(R.id.out_layout)
        guideRecyclerView = outLayout.findViewById(R.id.guide_list)
        guideRecyclerView.setLayoutManager(LinearLayoutManager(layoutContext))
        guideCardHolder = findViewById(R.id.card_holder)
        cardHeader = findViewById(R.id.card_header)
        confirmButton = findViewById(R.id.confirm_guide_destination)
        recyclerAdapter = SearchGuideRecyclerAdapter()
        guideRecyclerView.setAdapter(recyclerAdapter)
        outLayout.setPanelStateListener(object : DestinationScrollableLayout.PanelStateListener {
            override fun onPanelPositionChanged(slideOffset: Float, dragOffset: Float, state: Int) {
                // The handle shows the up image when collapsed and the normal image when expanded;
                // other states leave it as it is.
                if (state == DestinationScrollableLayout.STATE_COLLAPSED) {
                    guideCardHolder.visibility = View.VISIBLE
                    guideCardHolder.setImageResource(R.drawable.destination_guidecard_holder_up)
                } else if (state == DestinationScrollableLayout.STATE_EXPANDED) {
                    guideCardHolder.setVisibility(View.VISIBLE)
                    guideCardHolder.setImageResource(R.drawable.destination_guidecard_holder_normal)
                }
            }

            override fun onScrollOffset(offset: Float) {
                if (bottomCardStateChangeListener != null) {
                    bottomCardStateChangeListener!!.onScrollOffset(offset)
                }
            }

            /**
             * Called when the panel state changes.
             *
             * @param oldState The old panel state
             * @param newState The new panel state
             */
            override fun onStateChanged(oldState: Int, newState: Int) {
                // The host is notified only once the panel has a non-zero measured height, so a
                // state change before the first layout goes unreported. currentCardState is still
                // updated afterwards.
                if(newState == DestinationScrollableLayout.STATE_EXPANDED && outLayout.measuredHeight != 0) {
                    if (bottomCardStateChangeListener != null) {
                        bottomCardStateChangeListener!!.onStateChanged(
                            oldState,
                            newState,
                            outLayout.measuredHeight
                        )
                    }
                }else if (newState == DestinationScrollableLayout.STATE_COLLAPSED && outLayout.measuredHeight != 0) {
                    if (bottomCardStateChangeListener != null) {
                        bottomCardStateChangeListener!!.onStateChanged(
                            oldState,
                            newState,
                            outLayout.measuredHeight / 2
                        )
                    }
                }
                // Set after the host is notified, so guideBestViewCardHeight still reports the old
                // state during that callback.
                currentCardState = newState
            }
        })

    }

    /**
     * Clickable and enabled are always set together, so the button never accepts clicks while it
     * looks disabled, or the other way round.
     */
    fun setConfirmButtonClickableAndEnable(
        clickableAndEnable: Boolean
    ) {
        confirmButton.isClickable = clickableAndEnable
        confirmButton.isEnabled = clickableAndEnable
    }

    fun setBottomCardAddress(
        commonAddressResult: CommonAddressResult?, isDrag: Boolean
    ) {
        var commonAddressResult = commonAddressResult
        this.commonAddressResult = commonAddressResult
        // Expands first, so the rebuilt or reselected list is shown on the full card.
        setBottomCardExpanded()
        // These two operations keep the current list and only move the selection. Any other
        // operation, including a null result, takes the else branch; a null result only resets the
        // panel and skips the height update at the end.
        if ("click_poi" == commonAddressResult?.getOperation() ||
            "click_card_list_poi" == commonAddressResult?.getOperation()
        ) {
            if (isDrag) {
                // On drag, the header row is replaced and the adapter is set again so the list
                // rebinds.
                recyclerAdapter?.setHeadData(commonAddressResult!!.getAddress())
                guideRecyclerView.setAdapter(recyclerAdapter)
            }
            setSelectAddressInBottomCardRecyclerView(commonAddressResult)
        } else {
            // Puts the panel back to its starting position before the list is rebuilt.
            outLayout.reset()
            if (commonAddressResult != null) {
                val guidePoiItemInfos: ArrayList<PoiAddress> =
                    ArrayList()
                // With no recommendations and no drag, a fresh empty list is set via setRecPois,
                // and the chosen address is appended through getRecommendDestinations.
                if (CollectionUtils.isEmpty(commonAddressResult
                        .getRecommendDestinations()) && !isDrag
                ) {
                    val newAddressList: ArrayList<RpcPoi> =
                        ArrayList()
                    commonAddressResult.setRecPois(newAddressList)
                    commonAddressResult.getRecommendDestinations()
                        .add(commonAddressResult.getAddress())
                }
                if (commonAddressResult.getRecommendDestinations() != null && commonAddressResult
                        .getRecommendDestinations().size > 0
                ) {
                    // Each recommended POI is wrapped unselected, in the same order, so list
                    // positions line up with the indices getSelectIndexByAddress returns.
                    for (i in commonAddressResult
                        .getRecommendDestinations().indices) {
                        guidePoiItemInfos.add(
                            PoiAddress(
                                commonAddressResult.getRecommendDestinations()[i],
                                false
                            )
                        )
                    }
                }
                recyclerAdapter?.setData(
                    if (isDrag) commonAddressResult
                        .getAddress() else commonAddressResult
                        .getAddress(), guidePoiItemInfos,
                    isDrag,
                    commonAddressResult.getLanguage()
                )
                // Selection is matched by coordinates; when nothing matches, -1 is passed on to
                // the adapter.
                recyclerAdapter?.setSelectedByPosition(
                    getSelectIndexByAddress(
                        commonAddressResult
                    )
                )
                guideRecyclerView.setAdapter(recyclerAdapter)
                // With zero or one destination there is nothing to expand, so the handle is
                // hidden; INVISIBLE keeps its space in the layout.
                if (CollectionUtils.isEmpty(commonAddressResult.getRecommendDestinations()) ||
                    commonAddressResult.getRecommendDestinations().size <= 1
                ) {
                    guideCardHolder.visibility = View.INVISIBLE
                } else {
                    guideCardHolder.visibility = View.VISIBLE
                    guideCardHolder.setImageResource(R.drawable.destination_guidecard_holder_normal)
                }
            }
        }
        if (commonAddressResult != null) {
            // The card height follows the number of recommended destinations, or 0 when the list
            // is missing or empty.
            setCardHeightBySubCount(if (!CollectionUtils.isEmpty(commonAddressResult.getRecommendDestinations())) commonAddressResult.getRecommendDestinations().size else 0)
        }
    }

    /**
     * Work is posted to the panel's queue so it runs after the current layout pass. The unit is 45
     * dp and the step count is min(3, count - 1). For example, count 5 gives 3 × 45 dp = 135 dp,
     * count 2 gives 45 dp, and counts 0 and 1 both give 0.
     */
    private fun setCardHeightBySubCount(count: Int) {
        val run = Runnable {
            if (recyclerAdapter != null) {
                val dpUnit: Int =
                    DisplayUtil.dp2px(context, 45f)
                val maxHeight =
                    0 + dpUnit * 3.coerceAtMost(count - 1)
                cardHeight = if (count == 0)
                    0
                else
                    maxHeight
                val layoutParams: LayoutParams =
                    outLayout.layoutParams as LayoutParams
                // The panel's layout params are given a fixed height of 300 dp, whatever the
                // count.
                layoutParams.height = DisplayUtil.dp2px(context, 300f)
                outLayout.setCollapsePoint(cardHeight)
            }
        }
        outLayout.post(run)
    }

    fun setBottomCardExpanded() {
        // currentCardState is not changed here; it catches up when the panel reports the new state
        // through its listener.
        if (currentCardState != DestinationScrollableLayout.STATE_EXPANDED) {
            outLayout.setPanelState(DestinationScrollableLayout.STATE_EXPANDED)
            guideCardHolder.setImageResource(R.drawable.destination_guidecard_holder_normal)
        }
    }

    private fun setSelectAddressInBottomCardRecyclerView(
        result: CommonAddressResult?
    ) {
        val index = getSelectIndexByAddress(result)
        if (index != -1) {
            try {
                // Scrolls to index + 1 but selects index, so the scroll target is one position
                // past the matched entry. Any exception from scrolling or selecting is swallowed.
                guideRecyclerView.scrollToPosition(index + 1)
                recyclerAdapter?.setSelectedByPosition(index)
            } catch (ignored: Exception) {

            }
        }
    }

    /**
     * Forwarded to the adapter created in init.
     */
    fun setItemClickListener(onItemClickListener: SearchGuideRecyclerAdapter.OnItemClickListener?) {
        recyclerAdapter?.setOnItemClickListener(onItemClickListener)
    }

    private fun getSelectIndexByAddress(
        result: CommonAddressResult?
    ): Int {
        // Returns -1 if the given result or its address is null, or if no result is stored yet or
        // it has no recommended list.
        if (result == null || result.getAddress() == null
            || commonAddressResult == null || commonAddressResult!!.getRecommendDestinations() == null
        ) return -1
        val addressList = commonAddressResult!!.getRecommendDestinations()
        val poi = result.getAddress()
        val latLng = LatLng(poi.base_info.lat, poi.base_info.lng)
        // 按坐标查找所选地址在推荐列表中的位置
        for (i in addressList.indices) {
            val item = addressList[i]
            if (LatLngUtils.isSameLatLng(latLng, LatLng(item.base_info.lat, item.base_info.lng))) {
                return i
            }
        }
        return -1
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    fun setBottomCardStateChangeListener(bottomCardStateChangeListener: BottomCardStateChangeListener?) {
        this.bottomCardStateChangeListener = bottomCardStateChangeListener
    }
}
