/*
 * Runs the map screen where a searched drop-off point is confirmed. A SearchPin moves to a
 * starting point and reports dragging, loading, resolved and failed addresses back through this
 * page as its address listener. Each resolved result updates the bottom confirm card, the pin
 * bubble and tracking, and may trigger a best view. The card's listener sends confirm clicks,
 * list-item clicks, height changes and scroll offsets back here to pick points or retune map
 * padding. The constructor wires the card and creates the pin first, so initDestinationLocation or
 * setSearchPoi can then place it, and show and hide slide the card in and out.
 */
package com.sdk.address.address.confirm.search.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import com.didi.common.map.Map
import com.didi.common.map.model.LatLng
import com.didi.common.map.model.Padding
import com.didi.sdk.map.common.base.OnCommonAddressChangeListener
import com.didi.sdk.map.common.base.bubble.BubbleOmega
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble
import com.didi.sdk.map.common.base.model.CommonAddressResult
import com.didi.sdk.map.common.base.util.DisplayUtil
import com.didi.sdk.map.common.base.config.MapLevelConfig
import com.didi.sdk.map.common.base.util.PoiUtils
import com.peltelin.driver.util.MainHandlerUtils
import com.sdk.address.address.confirm.search.ISearchView
import com.sdk.address.address.confirm.search.SearchPin
import com.sdk.address.address.confirm.search.helper.CommonAddressFetcher
import com.sdk.address.address.confirm.search.page.map.ISearchMapElementControlIer
import com.sdk.address.address.confirm.search.page.map.SearchPoiDataPair
import com.sdk.address.address.confirm.search.widget.SearchBottomLayout
import com.sdk.address.address.confirm.search.util.SearchConfirmTrack
import com.sdk.address.util.AnimInterpolators
import com.didi.sdk.util.collection.CollectionUtils
import com.sdk.poibase.PoiLogger
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.RpcPoi

/**
 * Map page for a searched poi: drives the search pin, the bottom confirm card and the map padding
 */
class MapSearchPoiPage(mMap: Map, mPoiSelectParam: PoiSelectParam<*, *>, searchView: ISearchView, mBottomConfirmCard: SearchBottomLayout, searchMapElementControlIer: ISearchMapElementControlIer?) : BaseMapPage(mMap, mPoiSelectParam, searchView, searchMapElementControlIer), OnCommonAddressChangeListener {
    /**
     * Created in initSearchPin during construction, so it is set for the rest of the page's life;
     * many methods rely on that through !!.
     */
    private var mSearchPin: SearchPin? = null
    /**
     * Declared nullable but always assigned the non-null constructor argument in init.
     */
    private val mBottomConfirmCard: SearchBottomLayout?
    private val mOnDestinationBottomLayoutListener: SearchBottomLayout.OnDestinationBottomLayoutListener
    /**
     * Candidate poi passed to the pin and, when reverse geocoding fails, to CommonAddressFetcher;
     * set only by initDestinationLocation for sug/rec entrances and by setSearchPoi, and never
     * cleared.
     */
    private var sugRecPoi: RpcPoi? = null
    /**
     * Last address shown on the card; onGuideItemClick compares against it and doBestView centres
     * on it.
     */
    private var curCommonAddressResult: CommonAddressResult? = null
    /**
     * The card context's application context, used for dp conversions, the pin and the fallback
     * fetcher.
     */
    private val mContext: Context
    /**
     * Pixel height that map padding is derived from; starts at the base page's defaultLogoBottom
     * and is replaced by the confirm card height in showMapLogo.
     */
    private var logoBottom: Int

    init {
        logoBottom = defaultLogoBottom
        mOnDestinationBottomLayoutListener = object : SearchBottomLayout.OnDestinationBottomLayoutListener {
            override fun onGuideConfirmClick(rpcPoi: RpcPoi?) {
                searchView.onPoiPicked(rpcPoi)
                // Tracking type follows the pin's drag state at the moment of the click.
                val type: Int = if (mSearchPin?.isDrag == true) {
                    SearchConfirmTrack.dropoffMapPageTypeDrag
                } else {
                    SearchConfirmTrack.dropoffMapPageTypePoint
                }
                // Empty-string fallbacks keep null out of the tracking call.
                val endPoiBaseInfo: String = getEndPoi()?.base_info?.poi_id ?: ""
                val endPoiDisplayName: String = getEndPoi()?.base_info?.displayname ?: ""
                val currentPoiBaseInfo: String = rpcPoi?.base_info?.poi_id ?: ""
                val currentPoiDisplayName: String = rpcPoi?.base_info?.displayname ?: ""
                val searchId: String = rpcPoi?.searchId ?: ""
                SearchConfirmTrack.trackDropoffConfirmClick(mPoiSelectParam, type, endPoiBaseInfo, endPoiDisplayName, currentPoiBaseInfo, currentPoiDisplayName, searchId)
            }

            override fun onGuideItemClick(rpcPoi: RpcPoi?) {
                // Clicking the item already shown is ignored, so the pin does not reselect the
                // same poi.
                if (PoiUtils.isSamePoi(rpcPoi, curCommonAddressResult?.rpcPoi)) {
                    PoiLogger.log(TAG, "onGuideItemClick 点击相同的item，不再处理，直接拦截")
                    return
                }
                PoiLogger.log(TAG, "onGuideItemClick poi=" + if (rpcPoi != null) rpcPoi.base_info else null)
                mSearchPin?.selectPoi(rpcPoi, "click_card_list_poi")
            }

            override fun onStateChanged(oldHeight: Int, newHeight: Int, distance: Int) {
                // Any card height change re-animates the map padding toward the new card height.
                adjustDestinationMarkerLocation()
            }

            override fun onScrollOffset(offset: Float) {
                // Scrolling the card by offset pixels lowers the padding base; e.g. logoBottom 600
                // and offset 120 give 480, then 6 dp (18 px at density 3) is subtracted, leaving
                // 462.
                val i = logoBottom - offset.toInt()
                setMapPadding(i - DisplayUtil.dp2px(mBottomConfirmCard.getContext(), 6f), DisplayUtil.dp2px(mBottomConfirmCard.getContext(), 8f))
            }
        }
        this.mBottomConfirmCard = mBottomConfirmCard
        // Overwrites the companion value, which is shared by every instance, with 400 dp, e.g.
        // 1200 px at density 3; showWithAnim starts the card that far down.
        cardDefaultHeight = DisplayUtil.dp2px(mBottomConfirmCard.context, 400f)
        mContext = mBottomConfirmCard.context.applicationContext
        mBottomConfirmCard.setOnDestinationBottomLayoutListener(mOnDestinationBottomLayoutListener)
        // The card receives a copy() of the param, while the pin receives the param instance
        // itself.
        mBottomConfirmCard.setPoiSelectParam(mPoiSelectParam.copy())
        // Pin creation comes last, after the card listener is registered.
        initSearchPin()
    }

    private fun initSearchPin() {
        mSearchPin = SearchPin(mContext, mMap)
        PoiLogger.log(TAG, "initSearchPin()--(mSearchPin != null)" + (mSearchPin != null))
        mSearchPin?.setPoiSelectParam(mPoiSelectParam)
        // Registers this page, so the pin's address callbacks below arrive here.
        mSearchPin?.setListener(this)
    }

    /**
     * 初始化dropoff点位
     *
     * @param param
     * @param entranceType
     */
    fun initDestinationLocation(param: PoiSelectParam<*, *>?, entranceType: String) {
        // Stays null for any unlisted entrance type, in which case the pin is not moved at all.
        var initLatLng: LatLng? = null
        var sugInit = "default"
        when (entranceType) {
            "sug_map_choose_t", "rec_map_choose_t" -> {
                sugInit = if ("sug_map_choose_t".equals(entranceType, ignoreCase = true)) "sug_poi" else "rec_poi"
                val rpcPoi = param?.endPoiAddressPair?.rpcPoi
                if (rpcPoi != null) {
                    sugRecPoi = rpcPoi
                    // Marks the incoming poi as selected on the map; the base_info!! below throws
                    // if the poi has no base_info.
                    searchMapElementControlIer.showSelectMarker(true, SearchPoiDataPair.create(rpcPoi, SearchPoiDataPair.SECOND_PAGE_POI_TYPE))
                    initLatLng = LatLng(rpcPoi.base_info!!.lat, rpcPoi.base_info!!.lng)
                }
            }
            "top_tab_map_choose_t" -> {
                // The end poi wins and keeps sugInit as "default"; the start poi is used only when
                // no valid end poi exists.
                if (param?.endPoiAddressPair != null && param.endPoiAddressPair.hasValidPoi()) {
                    initLatLng = LatLng(param.endPoiAddressPair.rpcPoi.base_info.lat, param.endPoiAddressPair.rpcPoi.base_info.lng)
                } else if (param?.startPoiAddressPair != null && param.startPoiAddressPair.hasValidPoi()) {
                    sugInit = "rec_tab_head"
                    initLatLng = LatLng(param.startPoiAddressPair.rpcPoi.base_info.lat, param.startPoiAddressPair.rpcPoi.base_info.lng)
                }
            }
            else -> {
            }
        }
        PoiLogger.log(TAG, "entranceType =$entranceType--initLatLng =$initLatLng")
        // sugRecPoi is not reset here, so for the top-tab entrance the pin gets whatever the field
        // already holds, null on a first call.
        if (initLatLng != null) {
            mSearchPin?.setSugRecPoi(sugRecPoi)
            mSearchPin?.setEntranceType(sugInit)
            // Moves with the best-view zoom level for normal_maplevel, with coordinates given as
            // gcj02.
            mSearchPin?.moveTo(initLatLng, true, MapLevelConfig.getBestViewLevel("normal_maplevel"), true, "gcj02")
        }
    }

    /**
     * 设置dropoff点位
     *
     * @param rpcPoi
     * @param operation
     */
    fun setSearchPoi(rpcPoi: RpcPoi, operation: String?) {
        // Same order as initDestinationLocation: entrance type and candidate poi are handed to the
        // pin before it moves.
        sugRecPoi = rpcPoi
        mSearchPin?.setEntranceType(operation)
        mSearchPin?.setSugRecPoi(rpcPoi)
        mSearchPin?.moveTo(LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng), true, MapLevelConfig.getBestViewLevel("normal_maplevel"), true, "gcj02")
    }

    /**
     * 拖动开始
     */
    override fun onStartDragging() {
        // Dragging and loading both disable the confirm button and put the pin into its loading
        // state until a result arrives.
        refreshUiOnReversing()
    }

    /**
     * 解析loading中
     *
     * @param pinLocation 地图中心点的位置
     * @param coType 地图坐标系
     */
    override fun onLoading(pinLocation: LatLng, coType: String) {
        refreshUiOnReversing()
    }

    override fun onCommonAddressChanged(commonAddressResult: CommonAddressResult) {
        handleAddressResult(commonAddressResult, "success")
    }

    /**
     * City changes are ignored on this page.
     */
    override fun onCityChanged(address: CommonAddressResult) {}


    /**
     * 根据经纬度获取地址信息
     *
     * @param latLng 地图中心点的位置
     */
    override fun onFetchAddressFailed(latLng: LatLng, op: String) {
        // Builds a result locally from drag state, location, operation and the candidate poi;
        // handleAddressResult returns early if it is null.
        curCommonAddressResult = CommonAddressFetcher.fetch(mContext, mSearchPin!!.isDrag, latLng, op, sugRecPoi)
        handleAddressResult(curCommonAddressResult, "onFetchAddressFailed")
    }

    /**
     * 逆地址 或者解析完成　更新UI
     *
     * @param result
     */
    private fun handleAddressResult(result: CommonAddressResult?, fromStr: String) {
        // Uses mSearchPin!! before the null check on result.
        PoiLogger.log(TAG, "$fromStr:onCommonAddressChanged--" + "isDrag =" + mSearchPin!!.isDrag + "--result=" + result)
        if (result == null) {
            return
        }
        // Tracking reads result.rpcPoi.base_info without checks; the card index is -1 when the poi
        // is not in the result's list.
        SearchConfirmTrack.trackDropoffMoveClick(mPoiSelectParam, result.rpcPoi.base_info.poi_id,
                result.rpcPoi.base_info.displayname, getCurrentCardIndexInCard(result).toString(),
                result.cardType, result.source, result.rpcPoi.searchId)
        // The padding update runs 100 ms later, after the card below has been given the new
        // address.
        showMapLogo()
        // Stored before the card update, so later item clicks compare against this result.
        curCommonAddressResult = result
        mBottomConfirmCard?.setBottomCardAddress(mSearchPin!!.isDrag, result)
        handleBubbleInfo(result.rpcPoi)

        // 拖动状态下隐藏poi marker
        if (mSearchPin!!.isDrag) {
            // A dragged pin clears the map's current poi selection.
            searchMapElementControlIer.setCurrentIsSelected(false)
        }
        // Best view runs only for the sources backend or none, compared case-insensitively.
        if ("backend".equals(result.source, ignoreCase = true) || "none".equals(result.source, ignoreCase = true)) {
            //最优点
            doBestView("handleAddressResult")
        }
    }

    /**
     * 计算最优点＋自适应区域
     */
    private fun doBestView(source: String) {
        // Posted to the main handler; curCommonAddressResult is read when the runnable runs, so a
        // newer result set in between is the one used.
        MainHandlerUtils.post(object : Runnable {
            override fun run() {
                PoiLogger.log(TAG, "doBestView...: " + paddingByCardHeight)
                if (mSearchPin == null) {
                    return
                }
                val padding = paddingByCardHeight
                mSearchPin!!.bestView(padding, LatLng(curCommonAddressResult!!.rpcPoi.base_info.lat, curCommonAddressResult!!.rpcPoi.base_info.lng), searchMapElementControlIer.getCurrentSelectedMarkers(), source)
            }
        })
    }

    /**
     * At density 3, top is 192 + 20 = 212 px and bottom is the guide card height plus 285 px, e.g.
     * 900 gives 1185; left and right stay 20 px.
     */
    private val paddingByCardHeight: Padding
        get() {
            val rootTop = DisplayUtil.dp2px(mContext, 64f) + DEFAULT_BEST_VIEW_PADDING
            val rootBottom = mBottomConfirmCard!!.getGuideBestViewCardHeight() + DisplayUtil.dp2px(mContext, 95f)
            return Padding(DEFAULT_BEST_VIEW_PADDING, rootTop, DEFAULT_BEST_VIEW_PADDING, rootBottom)
        }

    /**
     * 根据poi的dropOffBubbleInfo展示气泡
     *
     * @param poi
     */
    private fun handleBubbleInfo(poi: RpcPoi?) {
        // Loading is set before any early return, so it happens even when no bubble is shown.
        mSearchPin?.setLoading(true)
        if (poi == null || mSearchPin == null) {
            return
        }
        // Without dropOffBubbleInfo the bubble is left as it is.
        if (poi.extend_info == null || poi.extend_info.dropOffBubbleInfo == null) {
            return
        }
        val bubbleTop = poi.extend_info.dropOffBubbleInfo.bubbleTop
        val bubbleBottom = poi.extend_info.dropOffBubbleInfo.bubbleBottom
        val devIconUrl = poi.extend_info.dropOffBubbleInfo.bubbleIcon
        var bubble: CommonPoiSelectBubble? = null
        if (mSearchPin != null) {
            // The bubble comes from the pin's components; if the pin has none, nothing is shown.
            bubble = mSearchPin!!.getComponent(CommonPoiSelectBubble::class.java)
        }
        if (bubble != null) {
            val bubbleOmegaParam = BubbleOmega.ExtOmegaParam()
            bubbleOmegaParam.sceneType = "dropoff_confirm"
            bubble.setExtOmegaParam(bubbleOmegaParam)
            // Top and bottom lines are each optional and only set when present.
            if (bubbleTop != null) {
                bubble.setText(bubbleTop.content)
                        .setTextColor(bubbleTop.contentColor)
            }
            if (bubbleBottom != null) {
                bubble.setTipsText(bubbleBottom.content)
                        .setTipsTextColor(bubbleBottom.contentColor)
            }
            // The left icon is set only for a non-empty URL.
            if (!TextUtils.isEmpty(devIconUrl)) {
                bubble.setLeftIconUrl(devIconUrl)
            }
            bubble.setShowRightArrow(false)
            bubble.show()
        }
    }

    protected override fun getCurrentState(): Int {
        // 3 while the pin is being dragged, otherwise 2, including when the pin is null.
        return if (mSearchPin != null && mSearchPin!!.isDrag) 3 else 2
    }

    /**
     * 进入loading状态：BottomCard disable，pin开始loading
     */
    private fun refreshUiOnReversing() {
        mBottomConfirmCard!!.setConfirmButtonClickableAndEnable(false)
        mSearchPin?.setLoading(true)
    }

    /**
     * 根据确认卡片高度调整地图padding
     */
    private fun showMapLogo() {
        // Padding follows the card only while the search view reports the map logo as displayed.
        if (!searchView.isMapLogoDisplayed) {
            return
        }
        MainHandlerUtils.postDelayed(object : Runnable {
            override fun run() {
                if (mMap == null || mMap.getMapView() == null || mBottomConfirmCard == null) {
                    return
                }
                // Skipped while the search view reports a card showing.
                if (searchView.isCardShowing()) {
                    return
                }
                // E.g. a 700 px card at density 3 gives padding values 682 and 24.
                logoBottom = mBottomConfirmCard.getConfirmCardHeight()
                setMapPadding(logoBottom - DisplayUtil.dp2px(mBottomConfirmCard.context, 6f), DisplayUtil.dp2px(mBottomConfirmCard.context, 8f))
            }
        }, 100L)
    }

    private fun getEndPoi(): RpcPoi? {
        // An explicit search target takes precedence and is wrapped in a new RpcPoi; otherwise a
        // valid end poi is used, else null.
        if (mPoiSelectParam.searchTargetAddress != null) {
            return RpcPoi(mPoiSelectParam.searchTargetAddress)
        } else if (mPoiSelectParam.hasValidEndPoi()) {
            return mPoiSelectParam.endPoiAddressPair.rpcPoi
        }
        return null
    }

    /**
     * Returns -1 for an empty list, a missing current poi or base_info, or no poi_id match; ids
     * [a, b, c] with current b give 1.
     */
    fun getCurrentCardIndexInCard(commonAddressResult: CommonAddressResult): Int {
        var index = -1
        if (CollectionUtils.isEmpty(commonAddressResult.poiList)) {
            return index
        }
        if (commonAddressResult.rpcPoi != null && commonAddressResult.rpcPoi.base_info != null) {
            for (poiCard in commonAddressResult.poiList) {
                if (poiCard.base_info != null && poiCard.base_info.poi_id == commonAddressResult.rpcPoi.base_info.poi_id) {
                    index = commonAddressResult.poiList.indexOf(poiCard)
                    break
                }
            }
        }
        return index
    }

    override fun show(isAnimDelay: Boolean) {
        // The map's own centre marker and logo are hidden while this page shows the pin.
        mMap?.setCenterMarkerVisible(false)
        mMap?.setMapLogoVisible(false)
        super.show(isAnimDelay)
        // Resets padding to the default logo height before the card slides in.
        setMapPadding(defaultLogoBottom, 0)
        mBottomConfirmCard?.setVisibility(View.VISIBLE)
        // The card starts cardDefaultHeight pixels down and slides up for 360 ms after a 360 ms
        // delay.
        showWithAnim()
    }

    override fun hide() {
        super.hide()
        // The pin hides at once while the card slides out.
        mSearchPin?.hidePin()
        hideWithAnim()
    }

    override fun destroy() {
        super.destroy()
    }

    override fun pause() {
        super.pause()
    }

    override fun resume() {
        super.resume()
        if (mSearchPin != null) mSearchPin!!.resume()
    }

    override fun getID(): String {
        return "SEARCH_POI_PAGE_ID"
    }

    private fun showWithAnim() {
        mBottomConfirmCard?.setTranslationY(cardDefaultHeight.toFloat())
        val translationAnim = ObjectAnimator.ofFloat(mBottomConfirmCard, "translationY", cardDefaultHeight.toFloat(), 0f)
        translationAnim.setDuration(360)
        translationAnim.setStartDelay(360)
        translationAnim.setInterpolator(AnimInterpolators.getInstance().defaultInterpolator)
        translationAnim.start()
    }

    private fun hideWithAnim() {
        // Slides down by the confirm card height; when it ends, translation is reset, the content
        // cleared and the card set GONE, so the next show starts from an empty card.
        val translationAnim = ObjectAnimator.ofFloat(mBottomConfirmCard, "translationY", 0f, mBottomConfirmCard!!.getConfirmCardHeight().toFloat())
        translationAnim.setDuration(360)
        translationAnim.setInterpolator(AnimInterpolators.getInstance().defaultInterpolator)
        translationAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {}
            override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
                mBottomConfirmCard.setTranslationY(0f)
                mBottomConfirmCard.clearCardView()
                mBottomConfirmCard.setVisibility(View.GONE)
            }
        })
        translationAnim.start()
    }

    fun adjustDestinationMarkerLocation() {
        MainHandlerUtils.post(object : Runnable {
            override fun run() {
                val targetPadding = paddingByCardHeight
                if (mMap == null) {
                    return
                }
                // Returns early without a camera position or padding, or when the bottom padding
                // already matches the target.
                if (mMap.getCameraPosition() == null) {
                    return
                }
                if (mMap.getPadding() == null) {
                    return
                }
                if (mMap.getPadding().bottom == targetPadding.bottom) {
                    return
                }
                val fromPadding = mMap.getPadding()
                val toPadding = targetPadding
                // Steps 0..100 over 200 ms; from bottom 600 to 900, step 50 gives 600 + 300 * 50 /
                // 100 = 750, using integer arithmetic.
                val valueAnimator = ValueAnimator.ofInt(0, 100)
                valueAnimator.setDuration(200)
                valueAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(animation: ValueAnimator) {
                        val percent = animation.animatedValue as Int
                        val top = fromPadding.top + (toPadding.top - fromPadding.top) * percent / 100
                        val bottom = fromPadding.bottom + (toPadding.bottom - fromPadding.bottom) * percent / 100
                        // Left and right jump straight to the target; only top and bottom are
                        // animated.
                        mMap.setPadding(toPadding.left, top, toPadding.right, bottom)
                    }
                })
                valueAnimator.start()
            }
        })
    }

    companion object {
        private const val TAG = "MapSearchPoiPage"

        /**
         * In pixels, added directly to dp-converted values in paddingByCardHeight.
         */
        private const val DEFAULT_BEST_VIEW_PADDING = 20
        /**
         * Starts at 700 but is overwritten with 400 dp by each page constructor.
         */
        private var cardDefaultHeight = 700
    }
}
