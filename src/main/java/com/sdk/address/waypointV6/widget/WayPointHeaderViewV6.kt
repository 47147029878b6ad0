/*
 * A header that shows one address row per WayPointDataPair in a vertical container, plus a
 * complete button below them, and keeps the rows' add and delete buttons, hints, focus and the
 * button state in step. init stores the PoiSelectParam, builds the rows through
 * generateAddressItem and then focuses the city edit of the focused row. Each row's focus
 * listeners set currentFocusCityAddressItem and forward events to WayPointHeaderListener. The
 * nested AddressItemListener sends row edits and deletions back here, and each added row ends in
 * refreshAddViewAndCompleteView.
 */
package com.sdk.address.waypointV6.widget

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.text.Editable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.sdk.address.R
import com.didi.sdk.util.collection.CollectionUtils
import com.sdk.address.util.DisplayUtil
import com.sdk.address.waypointV6.listener.CityAndAddressItemListener
import com.sdk.address.waypointV6.listener.WayPointHeaderListener
import com.sdk.address.address.AddressTrack
import com.sdk.poibase.AddressParamConverter
import com.sdk.poibase.PoiLogger
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.PoiSelectPointPair
import com.sdk.poibase.WayPointDataPair
import com.sdk.poibase.model.RpcPoi

class WayPointHeaderViewV6 : ConstraintLayout {

    companion object {
        private const val TAG = "WayPointHeaderViewV6"
    }

    private lateinit var mWayPointCompleteViewV6: WayPointCompleteViewV6
    /**
     * Set only in init, before any row is built; every row is created with it, and the focus
     * listeners write searchTargetAddress and city_id into it.
     */
    internal lateinit var mPoiSelectParam: PoiSelectParam<*, *>
    internal var mHeaderViewListener: WayPointHeaderListener? = null
    /**
     * Written only by the city and address focus listeners in addChildView; showKeyboard,
     * setAssistantText and isSameWithNearPoi read it, so a row must have gained focus first or the
     * lateinit read throws.
     */
    lateinit var currentFocusCityAddressItem: WayPointCityAndAddressContainerV6
        private set
    private lateinit var mWayPointContainerLayout: ViewGroup
    /**
     * Background of the row container, which initView casts to LayerDrawable; setBackGroundView
     * moves layer 0 down past the rows that cannot be edited.
     */
    private lateinit var mLayerDrawable: LayerDrawable
    /**
     * Left inset of layer 0, 4dp converted to pixels once for this view's context.
     */
    private val bgMarginLeft = DisplayUtil.dpToPx(context, 4f)
    /**
     * One listener instance shared by every row, so row callbacks reach this header.
     */
    private val cityAndAddressItemListener: CityAndAddressItemListener = AddressItemListener(this)


    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Every constructor calls this; inflating with this view as root attaches the layout's
     * children here, so the lookups below find them in this view.
     */
    private fun initView() {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.way_point_city_address_header_v6, this)
        mWayPointContainerLayout = inflate.findViewById<View>(R.id.way_point_address_container) as ViewGroup
        mWayPointCompleteViewV6 = inflate.findViewById<View>(R.id.way_point_complete_view) as WayPointCompleteViewV6
        mLayerDrawable = mWayPointContainerLayout.background as LayerDrawable
    }

    /**
     * 刷新所有途经点Item的Add按钮和DeleteView
     */
    private fun refreshAddView() {
        // Only rows with addressType 5, the type the add button creates, get their add and delete
        // buttons refreshed.
        mWayPointContainerLayout.let {
            for (i in (0 until it.childCount)) {
                val childAt = it.getChildAt(i) as WayPointCityAndAddressContainerV6
                if (childAt.dataPair.addressType == 5) {
                    childAt.updateAddItem()
                    childAt.updateDeleteButton()
                }
            }
        }
    }

    /**
     * Order matters: the add buttons and hint texts are refreshed first, then visibility, then the
     * enabled state, which reads the text in the current edit fields.
     */
    internal fun refreshAddViewAndCompleteView() {
        refreshAddView()
        refreshAllAddressItemHintMessage()
        setCompleteViewAble()
        refreshCompleteView()
    }

    /**
     * 刷新所有地址Item的提示文案
     */
    private fun refreshAllAddressItemHintMessage() {
        mWayPointContainerLayout.let {
            for (i in (0 until it.childCount)) {
                val childAt = it.getChildAt(i) as WayPointCityAndAddressContainerV6
                // Passes each row its position and the total row count, e.g. index 1 of 3.
                childAt.updateIndex(i, it.childCount)
            }
        }
    }

    /**
     * Shows the button only with at least two rows and isShowWayPointCompleteButton set; a single
     * row always hides it.
     */
    private fun setCompleteViewAble() {
        if (mWayPointContainerLayout.childCount >= 2) {
            if (mPoiSelectParam.isShowWayPointCompleteButton) {
                mWayPointCompleteViewV6.visibility = View.VISIBLE
                return
            }
        }
        mWayPointCompleteViewV6.visibility = View.GONE
    }

    private fun refreshCompleteView() {
        if (isCompleteViewAble()) {
            mWayPointCompleteViewV6.showEnabled()
        } else {
            mWayPointCompleteViewV6.showDisabled()
        }
    }

    /**
     * 检测所有地址输入框中的文案是否都和所选Poi的名称一致
     */
    private fun isCompleteViewAble(): Boolean {
        var sameCount = 0
        for (i in (0 until mWayPointContainerLayout.childCount)) {
            val childAt = mWayPointContainerLayout.getChildAt(i) as WayPointCityAndAddressContainerV6
            val editable = childAt.getSearchAddressEditTextErasable().getText()
            if (editable != null) {
                val inputStr = editable.toString()
                val rpcPoi: RpcPoi? = childAt.dataPair.rpcPoi
                if (inputStr == rpcPoi?.base_info?.displayname) {
                    ++sameCount
                }
            }
        }
        if (sameCount == 0) {
            return false
        }
        if (sameCount == mWayPointContainerLayout.childCount) {
            return true
        }
        return false
    }

    /**
     * Must be called before any other public member. The rows' focus listeners need
     * currentFocusCityAddressItem set before showKeyboard reads it.
     */
    fun init(param: PoiSelectParam<*, *>) {
        this.mPoiSelectParam = param
        generateAddressItem(param.wayPointDataPairList, param.startPoiAddressPair)
        //设置光标和键盘
        showKeyboard()
    }

    /**
     * Oddities such as a missing city or more than three pairs are only logged, and building goes
     * on regardless.
     */
    private fun generateAddressItem(
        wayPointDataPairList: ArrayList<WayPointDataPair>?,
        poiSelectPointPair: PoiSelectPointPair?,
    ) {
        PoiLogger.log(
            TAG,
            "generateAddressItem ==${
                if (CollectionUtils.isEmpty(wayPointDataPairList)) "PairList is empty" else wayPointDataPairList.toString()
            }"
        )
        if (poiSelectPointPair?.rpcCity == null) {
            PoiLogger.log(
                TAG,
                "generateAddressItem == error case poiSelectPointPair or rpcCity is null..."
            )
        }
        if ((wayPointDataPairList?.size ?: 0) > 3) {
            PoiLogger.log(
                TAG,
                "generateAddressItem == error case wayPointDataPairList.size is over max count..."
            )
        }
        // With no pairs, a single editable end row (addressType 2) is built, with no inset on the
        // background.
        if (CollectionUtils.isEmpty(wayPointDataPairList)) {
            PoiLogger.log(
                TAG,
                "generateAddressItem == error case wayPointDataPairList.size is zero..."
            )
            val dataPair = WayPointDataPair()
            dataPair.addressType = 2
            dataPair.isEnableEdit = true
            // If the start pair has no city but has a poi, the poi's base_info city is written
            // back into the start pair. That city then goes to the new row.
            if (poiSelectPointPair?.rpcCity == null && poiSelectPointPair?.rpcPoi != null) {
                poiSelectPointPair.rpcCity =
                    poiSelectPointPair.rpcPoi.base_info.city
            }
            dataPair.rpcCity = if (poiSelectPointPair?.rpcCity != null) poiSelectPointPair.rpcCity
                else null
            // isAutoAdd false appends the row at the end of the container and skips copying the
            // city from row 0.
            addChildView(dataPair, isAutoAdd = false)
            setBackGroundView(0)
            //自动光标跳到未完成的地址
            setFocusInFirstEditItem()
        } else {
            PoiLogger.log(
                TAG,
                "generateAddressItem == wayPointDataPairList.size not empty..."
            )
            // Rows are added in list order. The loop records whether an end row (type 2) is
            // present and counts the rows that are not editable.
            var hasEndAddress = false
            var disableCount = 0
            wayPointDataPairList?.let {
                for (index in (0 until it.size)) {
                    if (index == 0) {
                        addChildView(it[index], isAutoAdd = false)
                    } else {
                        addChildView(it[index], isAutoAdd = false)
                    }
                    if (it[index].addressType == 2) {
                        hasEndAddress = true
                    }
                    if (!it[index].isEnableEdit) {
                        disableCount++
                    }
                }
            }

            // A list without an end row gets an editable one appended, using the start pair's
            // city.
            if (!hasEndAddress) {
                val dataPair = WayPointDataPair()
                dataPair.addressType = 2
                dataPair.rpcCity = poiSelectPointPair?.rpcCity
                dataPair.isEnableEdit = true
                addChildView(dataPair, isAutoAdd = false)
            }
            //设置背景竖线View
            setBackGroundView(disableCount)
            //自动光标跳到未完成的地址
            setFocusInFirstEditItem()
            // Runs after setFocusInFirstEditItem; if every row already has a poi, nothing was
            // focused there, so row 0 gets focus instead.
            setAutoFocusWhenCompleteFill()
        }
    }

    /**
     * 所有地址都已选择时，焦点跳到第一个地址
     */
    private fun setAutoFocusWhenCompleteFill() {
        if (getFirstEmptyChildIndex() == -1) {
            if (mWayPointContainerLayout.childCount > 0) {
                val childAt = mWayPointContainerLayout.getChildAt(0) as WayPointCityAndAddressContainerV6
                childAt.focusAddressEdit()
                refreshAddViewAndCompleteView()
            }
        }
    }

    /**
     * The top inset is 40dp in pixels times the count; the left inset is bgMarginLeft, and the
     * right and bottom insets are 0.
     */
    private fun setBackGroundView(unableEditItemCount: Int) {
        val backGroundHeight =
            DisplayUtil.dpToPx(context, 40f) * unableEditItemCount
        mLayerDrawable.setLayerInset(0, bgMarginLeft, backGroundHeight, 0, 0)
    }



    private fun addChildView(dataPair: WayPointDataPair, isAutoAdd: Boolean) {
        //如果是新插入的地址Item，更新它的City数据
        if (isAutoAdd) {
            val pirorityChild =
                mWayPointContainerLayout.getChildAt(0) as WayPointCityAndAddressContainerV6
            dataPair.rpcCity = pirorityChild.dataPair.rpcCity
        }
        val childView =
            WayPointCityAndAddressContainerV6(context, dataPair, mPoiSelectParam)
        childView.setCityAndAddressItemListener(cityAndAddressItemListener)

        //region 输入框焦点变化监听
        childView.getSearchCityEditTextErasable()
            .onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                currentFocusCityAddressItem = childView
                mHeaderViewListener?.onCityEditFocusChanged(
                    true, childView.getSearchCityEditTextErasable()
                )
                mHeaderViewListener?.onCityEditFocused()
            } else {
                childView.onCityEditFocusLost()
            }
        }
        childView.getSearchAddressEditTextErasable().setCanShowClear(true)
        childView.getSearchAddressEditTextErasable()
            .onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                currentFocusCityAddressItem = childView
                // When the row has a search target address, it becomes the param's target and sets
                // the param's city_id, so the search that follows uses that row's area.
                if (childView.getSearchTargetAddress() != null) {
                    mPoiSelectParam.searchTargetAddress =
                        childView.getSearchTargetAddress()
                    mPoiSelectParam.city_id = mPoiSelectParam.searchTargetAddress.city_id
                }
                val editText = childView.getSearchAddressEditTextErasable().text
                // Either branch shows the clear icon only when the field has text.
                if (TextUtils.isEmpty(editText)) {
                    childView.getSearchAddressEditTextErasable().setClearIconVisible(false)
                } else {
                    //可见性，获取焦点时
                    childView.getSearchAddressEditTextErasable()
                        .setClearIconVisible(!TextUtils.isEmpty(editText))
                }
                // The page gets the row's addressType and the param with an empty query string.
                mHeaderViewListener?.onAddressItemFocused(
                    childView.dataPair.addressType,
                    mPoiSelectParam,
                    ""
                )
                mHeaderViewListener?.onAddressEditFocused()
            } else {
                // On focus loss the clear icon is hidden and the row is reset to the poi of the
                // pair it was built with. Then the complete state is checked again against the
                // restored text.
                childView.getSearchAddressEditTextErasable().setClearIconVisible(false)
                //失去焦点时恢复为当前数据中的Poi
                childView.setRpcPoi(dataPair.rpcPoi)
                refreshCompleteView()
            }
        }

        childView.getSearchAddressEditTextErasable().setEditTextActionListener(object: EditTextActionListener{
            override fun onClear() {
                AddressTrack.trackSugClearClick(AddressParamConverter.toAddressParam(mPoiSelectParam))
            }

            // A change in the clear icon's visibility refreshes every row's index and hint, not
            // just this row's.
            override fun onDrawableVisibleChanged(visible: Boolean) {
                refreshAllAddressItemHintMessage()
            }
        })
        //endregion
        //region 点击添加途经点事件
        childView.getMButtonWayPointAdd()
            .setOnClickListener {
                //埋点
                AddressTrack.trackWaypointAddClick()
                // The add button creates a waypoint pair (type 5) and adds it through the auto-add
                // path, which copies row 0's city.
                val wayPointDataPair = WayPointDataPair()
                wayPointDataPair.addressType = 5
                addChildView(wayPointDataPair, isAutoAdd = true)
            }
        //endregion

        if (isAutoAdd) {
            // Inserting at childCount - 1 places the new row before the last row. For example,
            // [start, end] becomes [start, new, end].
            mWayPointContainerLayout.addView(childView, mWayPointContainerLayout.childCount - 1)
            //最新插入的地址Item，自动获取到焦点
            setFocusInFirstEditItem()
            //通知外部新增了地址Item
            mHeaderViewListener?.onAddressItemAdded()
        } else {
            mWayPointContainerLayout.addView(childView)
        }
        //更新该Item的Add按钮显示状态和DeleteView的显示状态
        childView.updateAddItem()
        childView.updateDeleteButton()
        refreshAddViewAndCompleteView()
    }

    /**
     * Returns the rows' own pair objects, in display order, and only those with a non-null, valid
     * poi; rows still being filled are left out.
     */
    val wayPointPairList: ArrayList<WayPointDataPair>
        get() {
            val wayPointDataPairList = ArrayList<WayPointDataPair>()
            for (i in 0 until mWayPointContainerLayout.childCount) {
                val childAt = mWayPointContainerLayout.getChildAt(i) as WayPointCityAndAddressContainerV6
                val rpcPoi: RpcPoi? = childAt.dataPair.rpcPoi
                if (rpcPoi != null && rpcPoi.isValid()) {
                    wayPointDataPairList.add(childAt.dataPair)
                }
            }
            return wayPointDataPairList
        }

    /**
     * 获取第一个没选择完成的ChildView
     */
    private fun getFirstEmptyChildIndex(): Int {
        for (i in (0 until mWayPointContainerLayout.childCount)) {
            val childAt = mWayPointContainerLayout.getChildAt(i) as WayPointCityAndAddressContainerV6
            if (childAt.dataPair.rpcPoi == null) {
                return i
            }
        }
        return -1
    }

    /**
     * 检测当前所有地址Item是否已经填满
     */
    val isAllAddressEditItemFull: Boolean
        get() {
            for (i in (0 until mWayPointContainerLayout.childCount)) {
                val childAt = mWayPointContainerLayout.getChildAt(i) as WayPointCityAndAddressContainerV6
                if (childAt.dataPair.rpcPoi == null) {
                    return false
                }
            }
            return true
        }

    /**
     * 焦点跳到第一个未选择完成的地址
     */
    fun setFocusInFirstEditItem() {
        // Does nothing when every row already has a poi.
        getFirstEmptyChildIndex().takeIf {
            it != -1
        }?.also {
            val childView =
                mWayPointContainerLayout.getChildAt(it) as WayPointCityAndAddressContainerV6
            childView.focusAddressEdit()
        }
    }

    fun setPoiSelectHeaderViewListener(listener: WayPointHeaderListener) {
        mHeaderViewListener = listener
    }

    /**
     * 检测当前地址选择的CurrentPoi是否和上一个/下一个地址相同
     *
     * @return true:相同;false:不相同
     */
    fun isSameWithNearPoi(poi: RpcPoi?): Boolean {
        // Compares the candidate poi with the rows just above and below the focused row. At the
        // first or last row only one neighbour exists; if the focused row is not in the container,
        // indexOfChild gives -1 and only row 0 is compared.
        val focusChildIndex = mWayPointContainerLayout.indexOfChild(currentFocusCityAddressItem)
        var nearPoi: RpcPoi? = null
        if (focusChildIndex > 0) {
            val nearWayPoint =
                mWayPointContainerLayout.getChildAt(focusChildIndex - 1) as WayPointCityAndAddressContainerV6
            nearPoi = nearWayPoint.dataPair.rpcPoi
        }
        var afterPoi: RpcPoi? = null
        if (focusChildIndex < getAddressItemCount() - 1) {
            val afterWayPoint =
                mWayPointContainerLayout.getChildAt(focusChildIndex + 1) as WayPointCityAndAddressContainerV6
            afterPoi = afterWayPoint.dataPair.rpcPoi
        }
        return isSamePoi(poi, nearPoi) || isSamePoi(poi, afterPoi)
    }

    /**
     * Both pois must be non-null and valid, and the first must have a non-empty poi_id. The ids
     * are then compared ignoring case.
     */
    private fun isSamePoi(firstPoi: RpcPoi?, secondPoi: RpcPoi?): Boolean {
        return (firstPoi != null && firstPoi.isValid()) && (secondPoi != null && secondPoi.isValid()
                && !TextUtils.isEmpty(firstPoi.base_info.poi_id)
                && firstPoi.base_info.poi_id.equals(secondPoi.base_info.poi_id, ignoreCase = true))
    }

    /**
     * 展示出来的地址Item数量
     */
    private fun getAddressItemCount(): Int {
        return mWayPointContainerLayout.childCount
    }

    /**
     * True as soon as any row has addressType 5.
     */
    val isExistWayPointEditLine: Boolean
        get() = getWayPointCount() > 0

    /**
     * 途经点Item的个数
     */
    private fun getWayPointCount(): Int {
        var count = 0
        for (i in (0 until mWayPointContainerLayout.childCount)) {
            val childAt = mWayPointContainerLayout.getChildAt(i) as WayPointCityAndAddressContainerV6
            if (childAt.dataPair.addressType == 5) {
                ++count
            }
        }
        return count
    }

    /**
     * 设置光标焦点和键盘弹出
     */
    fun showKeyboard() {
        // Acts on whichever row last gained focus, not necessarily row 0.
        currentFocusCityAddressItem.focusCityEdit()
    }

    /**
     * The text and flag go to the focused row only, which then redraws its assistant view.
     */
    fun setAssistantText(key: String, isEnableQury: Boolean) {
        currentFocusCityAddressItem.setAssistantText(key, isEnableQury)
        currentFocusCityAddressItem.updateAssistantView()
    }



    /**
     * Keeps a reference to the header so row callbacks can reach its listener, param and refresh
     * methods.
     */
    class AddressItemListener(private val header: WayPointHeaderViewV6) :
        CityAndAddressItemListener {
        override fun onAddressEditChanged(
            editable: Editable?,
            container: WayPointCityAndAddressContainerV6,
        ) {
            // Any edit in an address field clears the assistant text and turns off its query on
            // the focused row; the page then searches what was typed.
            header.let { it.setAssistantText("", (false)) }
            // The page gets the row's addressType, the shared param and the typed text, with ""
            // when editable is null.
            header.mHeaderViewListener?.onAddressEditChanged(
                container.dataPair.addressType, header.mPoiSelectParam, editable?.toString() ?: "")
        }

        /**
         * After a row reports its deletion, the add buttons, hints and complete button state are
         * recomputed from the rows still in the container.
         */
        override fun onDeleteAddressItem(
            addressItem: WayPointCityAndAddressContainerV6,
        ) {
            //刷新所有AddView的状态
            header.refreshAddViewAndCompleteView()
        }
    }

}
