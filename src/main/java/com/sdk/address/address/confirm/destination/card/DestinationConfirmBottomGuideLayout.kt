/*
 * Shows a bottom card listing recommended destinations inside a DestinationScrollableLayout panel
 * that can be expanded or collapsed. setBottomCardAddress stores a CommonAddressResult, fills the
 * adapter, selects the row whose coordinates match the result's poi, and then posts a measurement
 * that sets the expanded height, collapse point and collapsed height. Panel callbacks store the
 * current state, hide the tips on collapse, swap the holder image and forward state changes to
 * BottomCardStateChangeListener together with the matching card height. The stored result is
 * shared by the selection lookup and the confirm-address getter and setter. Until the posted
 * measurement has run, both heights are zero, so state changes are not forwarded and
 * getGuideBestViewCardHeight returns 0.
 */
package com.sdk.address.address.confirm.destination.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.common.map.model.LatLng
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.didi.sdk.map.common.base.util.LatLngUtils
import com.sdk.address.R
import com.sdk.address.address.confirm.destination.tiplayout.DestinationDragTipLayout
import com.sdk.address.address.confirm.destination.tiplayout.DestinationUpMoreTipLayout
import com.didi.sdk.util.collection.CollectionUtils
import com.sdk.address.util.DisplayUtil
import com.sdk.poibase.model.RpcPoi

class DestinationConfirmBottomGuideLayout @JvmOverloads constructor(
    private val mContent: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(mContent, attrs, defStyleAttr){

    // The layout has to be inflated before the child views below are looked up
    init {
        LayoutInflater.from(context).inflate(R.layout.destination_confirm_bottom_guide_layout, this)
    }

    private val mOutLayout:DestinationScrollableLayout = findViewById<View>(R.id.out_layout) as DestinationScrollableLayout

    /**
     * Looked up inside mOutLayout rather than on this view, so the list must be a descendant of
     * out_layout.
     */
    private val mGuideRecyclerView:DestinationGuideRecyclerView = mOutLayout.findViewById(R.id.guide_list)

    private val mGuideCardHolder:ImageView = findViewById(R.id.card_holder)

    private val mDestinationUpMoreTipLayout: DestinationUpMoreTipLayout = findViewById(R.id.destination_up_more_layout)

    private val mDestinationDragTipLayout:DestinationDragTipLayout = findViewById(R.id.destination_guide_drag_tip_layout)

    private val mMapDropLayout:LinearLayout = findViewById(R.id.map_drag_layout)

    private val mCardHeader:LinearLayout = findViewById(R.id.card_header)

    /**
     * Declared nullable but assigned once in the second init block, so every ?. call on it after
     * construction reaches the adapter.
     */
    private val mRecyclerAdapter:DestinationGuideRecyclerAdapter?

    private var mBottomCardStateChangeListener:BottomCardStateChangeListener?= null

    /**
     * Starts as expanded and is changed only by the panel's onStateChanged callback, never
     * directly by setPanelState.
     */
    private var mCurrentCardState = DestinationScrollableLayout.STATE_EXPANDED

    private var mCommonAddressResult:CommonAddressResult ?= null

    /**
     * Collapse point and the two heights stay 0 until the posted runnable in
     * setCardHeightBySubCount runs, and 0 is treated as not yet measured.
     */
    private var mCollapsePoint:Int = 0
    private var mStateExpandedHeight:Int = 0
    private var mStateCollapsedHeight:Int = 0

    interface BottomCardStateChangeListener{
        fun onStateChanged(oldState:Int, newState: Int, cardHeight: Int)
        fun onScrollOffset(offset: Float)
        fun onDragTipCloseViewClick()
        fun onDragTipViewShow()
        fun onCardHeightFinishInit(cardHeight: Int)
    }

    init {
        mGuideRecyclerView.layoutManager = LinearLayoutManager(mContent)
        mRecyclerAdapter = DestinationGuideRecyclerAdapter()
        mGuideRecyclerView.adapter = mRecyclerAdapter
        mOutLayout.setPanelStateListener(object : DestinationScrollableLayout.PanelStateListener {
            override fun onStateChanged(oldState: Int, newState: Int) {
                // Only expanded and collapsed are forwarded, and only once their height is known;
                // any other state is still recorded in mCurrentCardState below.
                mBottomCardStateChangeListener?.let {state ->
                    if (newState == DestinationScrollableLayout.STATE_EXPANDED) {
                        if (mStateExpandedHeight != 0)
                            state.onStateChanged(oldState, newState, mStateExpandedHeight)
                    } else if (newState == DestinationScrollableLayout.STATE_COLLAPSED) {
                        if (mStateCollapsedHeight != 0)
                            state.onStateChanged(oldState, newState, mStateCollapsedHeight)
                    }
                }

                // Collapsing hides both the up-more tip and the drag tip.
                if (newState == DestinationScrollableLayout.STATE_COLLAPSED){
                    mDestinationUpMoreTipLayout.setVisibility(GONE)
                    mDestinationDragTipLayout.setDropTipInVisible()
                }
                mCurrentCardState = newState
            }

            override fun onScrollOffset(offset: Float) {
                mBottomCardStateChangeListener?.onScrollOffset(offset)
            }

            // The holder image changes only when the panel reports collapsed or expanded; other
            // states leave it as it is.
            override fun onPanelPositionChanged(offset: Float, anchor: Float, state: Int) {
                if (state == DestinationScrollableLayout.STATE_COLLAPSED){
                    mGuideCardHolder.setImageResource(R.drawable.destination_guidecard_holder_up)
                }else if(state == DestinationScrollableLayout.STATE_EXPANDED){
                    mGuideCardHolder.setImageResource(R.drawable.destination_guidecard_holder_normal)
                }
            }

        })

        mGuideRecyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The up-more tip is hidden as soon as the list starts settling, that is after a
                // fling or an animated scroll.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING){
                    if (mDestinationUpMoreTipLayout.getVisibility() == View.VISIBLE){
                        mDestinationUpMoreTipLayout.setVisibility(View.GONE)
                    }
                }
            }
        })

        // Drag tip close and show events are passed on unchanged, and are dropped while no card
        // listener is set.
        mDestinationDragTipLayout.mDestinationDragTipLayoutListener = object :DestinationDragTipLayout.DestinationDragTipLayoutListener{
            override fun onCloseClick() {
                mBottomCardStateChangeListener?.let {
                    it.onDragTipCloseViewClick()
                }
            }

            override fun onViewShow() {
                mBottomCardStateChangeListener?.let {
                    it.onDragTipViewShow()
                }
            }

        }
    }

    /**
     * Returns the measured height for the current state, or 0 before measurement or in any state
     * other than expanded or collapsed.
     */
    fun getGuideBestViewCardHeight():Int{
        if (mCurrentCardState == DestinationScrollableLayout.STATE_EXPANDED &&  mStateExpandedHeight!= 0)
            return mStateExpandedHeight
        if (mCurrentCardState == DestinationScrollableLayout.STATE_COLLAPSED && mStateCollapsedHeight!=  0)
            return mStateCollapsedHeight
        return 0
    }

    /**
    设置目的地推荐列表
     */
    fun setBottomCardAddress(commonAddressResult: CommonAddressResult?){
        // Stored and the panel reset before the null check, so passing null clears the confirm
        // address while keeping the old list on screen.
        mCommonAddressResult = commonAddressResult
        mOutLayout.reset()
        commonAddressResult?.let {
            val list:ArrayList<PoiAddress> = ArrayList()
            // With no recommendations, the list is replaced by one holding the result's own poi,
            // so the card always gets at least one row and the else branch below returns only if
            // that add fails to take effect.
            if (CollectionUtils.isEmpty(it.recommendDestinations)){
                it.setRecPois(ArrayList())
                it.recommendDestinations.add(commonAddressResult.poi)
            }
            if (it.recommendDestinations != null && it.recommendDestinations.size > 0){
                // Every row starts unselected; the selection is applied by position on the next
                // lines.
                it.recommendDestinations.indices.forEach { index ->
                    list.add(PoiAddress(it.recommendDestinations[index], false))
                }
            }else{
                return
            }
            mRecyclerAdapter?.setData(commonAddressResult.poi,  list)
            // Because the result is the one just stored, its poi is looked up in its own list; an
            // empty list was seeded with that poi, which gives index 0, and no match gives -1.
            mRecyclerAdapter?.setSelectedByPosition(getSelectIndexByAddress(commonAddressResult))
            // Assigning the adapter again makes the list rebuild its rows from the new data.
            mGuideRecyclerView.adapter = mRecyclerAdapter
            setCardHeightBySubCount(commonAddressResult.recommendDestinations.size)
            mDestinationDragTipLayout.showDropTipLayout()
            mDestinationUpMoreTipLayout.showUpMoreLayout(list.size)
            mGuideCardHolder.setImageResource(R.drawable.destination_guidecard_holder_normal)
        }

    }


    /**
     * 根据卡片所包含的子项数量变化卡片的高度
     */
    private fun setCardHeightBySubCount(subCount:Int){
        // Posted so the measurement runs after layout, when the drag layout and the card header
        // report real heights instead of 0.
        mOutLayout.post(object :Runnable{
            override fun run() {
                mRecyclerAdapter?.let {

                    val layoutParams = mOutLayout.layoutParams
                    val headerHeight = it.calculateItemHeight(mGuideRecyclerView, DestinationGuideRecyclerAdapter.HEAD_HOLDER_TYPE)
                    val itemHeight = it.calculateItemHeight(mGuideRecyclerView, DestinationGuideRecyclerAdapter.NORMAL_ITEM_TYPE)
                    val dragHeight = mMapDropLayout.getHeight()
                    val cardHeaderHeight = mCardHeader.getHeight()
                    val holderHeight = DisplayUtil.dpToPx(mContent, 0f)
                    val paddingParams = DisplayUtil.dpToPx(mContent, 6f)
                    val errorParams = DisplayUtil.dpToPx(mContent, 8.5f)
                    val defaultShowCount = DEFAULT_SHOW_ITEM_COUNT
                    val showItemCount = subCount
                    // Example with a header of 40, rows of 60, drag 30, card header 20, error 17
                    // and padding 12 px: two rows give 40+120+30+20-17 = 193; six rows, capped at
                    // four, give 40+240-30+30+20-17+6 = 289, showing three and a half rows.
                    if (showItemCount < defaultShowCount){
                        layoutParams?.height = headerHeight + showItemCount * itemHeight + dragHeight + cardHeaderHeight +
                                holderHeight - errorParams
                    }else{
                        layoutParams?.height = headerHeight + defaultShowCount * itemHeight - (itemHeight / 2 )  + dragHeight + cardHeaderHeight +
                                holderHeight - errorParams + (paddingParams / 2)
                    }
                    layoutParams?.let {param ->
                        mStateExpandedHeight = param.height
                        // The collapsed height works out to one row plus header, drag, card header
                        // and holder minus the error margin, whatever the row count:
                        // 60+40+30+20-17 = 133 in the example, so the collapse point for two rows
                        // is 193-133 = 60, and for one row it is 0.
                        mCollapsePoint = mStateExpandedHeight - itemHeight - headerHeight - dragHeight - cardHeaderHeight - holderHeight + errorParams
                        mStateCollapsedHeight = mStateExpandedHeight - mCollapsePoint
                    }

                    mOutLayout.setLayoutParams(layoutParams)
                    mOutLayout.setCollapsePoint(mCollapsePoint)
                    // Listeners receive the expanded height here, once per call to
                    // setBottomCardAddress.
                    mBottomCardStateChangeListener?.onCardHeightFinishInit(mStateExpandedHeight)
                }
            }
        })
    }

    /**
     * 手动关闭滑动提示
     */
    fun setDropTipInVisible(){
        mDestinationDragTipLayout.setDropTipInVisible()
    }


    /**
     * Ignored until a result has been stored; otherwise it replaces the poi that getConfirmAddress
     * returns.
     */
    fun setConfirmAddress(rpcPoi: RpcPoi?){
        mCommonAddressResult?.let {
            it.poi = rpcPoi
        }
    }

    fun getConfirmAddress():RpcPoi?{
        mCommonAddressResult?.let {
            return it.poi
        }
        return null
    }

    /**
     * 展开卡片
     */
    fun setBottomCardExpanded(){
        // Guarded by the last reported state, so calling it while already expanded does nothing.
        if (mCurrentCardState != DestinationScrollableLayout.STATE_EXPANDED){
            mOutLayout.setPanelState(DestinationScrollableLayout.STATE_EXPANDED)
            mGuideCardHolder.setImageResource(R.drawable.destination_guidecard_holder_normal)
        }
    }

    /**
     * 在底部卡片上选中目标位置
     */
    fun setSelectAddressInBottomCardRecyclerView(result: CommonAddressResult?){
        var selectIndex = getSelectIndexByAddress(result)
        if (selectIndex != -1){
            try {
                // The scroll target is one past the matched index, while the adapter selection
                // uses the index itself; any exception is swallowed and leaves the list unchanged.
                mGuideRecyclerView.scrollToPosition(selectIndex + 1)
                mRecyclerAdapter?.setSelectedByPosition(selectIndex)
            }catch (e:Exception){

            }
        }
    }


    fun setItemClickListener(onItemClickListener: DestinationGuideRecyclerAdapter.OnItemClickListener?){
        mRecyclerAdapter?.setOnItemClickListener(onItemClickListener)
    }

    /**
     * 根据地址获取tab位置
     */
    private fun getSelectIndexByAddress(result: CommonAddressResult?):Int{
        // Matches by coordinates through LatLngUtils.isSameLatLng and returns the first matching
        // index; it returns -1 when the result or its poi is null, no result is stored, or nothing
        // matches.
        result?.let {
            if (it.poi != null && mCommonAddressResult != null) {
                mCommonAddressResult?.let {
                    if (it.recommendDestinations != null) {
                        val target = LatLng(result.poi.base_info.lat, result.poi.base_info.lng)
                        val size = it.recommendDestinations.size
                        for (i in 0 until size) {
                            val poi = it.recommendDestinations.get(i)
                            val currentPoint = LatLng(poi.base_info.lat, poi.base_info.lng)
                            if (LatLngUtils.isSameLatLng(target, currentPoint)) {
                                return i
                            }
                        }
                    }
                }
            }
        }
        return -1
    }

    /**
     * Passing null stops all forwarding of panel and drag tip events.
     */
    fun setBottomCardStateChangeListener(bottomCardStateChangeListener: BottomCardStateChangeListener?){
        mBottomCardStateChangeListener = bottomCardStateChangeListener
    }


    companion object{
        /**
         * At this count or more, the expanded card is capped at three and a half visible rows.
         */
        private const val DEFAULT_SHOW_ITEM_COUNT:Int = 4
    }

}
