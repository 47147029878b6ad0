/*
 * A list panel for picking a waypoint address. It shows a header with the home, company and
 * map-choose shortcuts plus tip rows, a result list, a progress view and an empty/error view.
 * Typed keywords go through queryAddress into a main-thread Handler that throttles them. The
 * Handler then calls loadData, which asks the PoiSelectListener presenter for either records or
 * search results. The presenter pushes results back through updateAddressContentView, the
 * show*View methods and the tip setters. Taps on entries go out through OnAddressSelectedListener.
 * Callers must call init and setWayPointActivity before any load or click, because mPoiSelectParam
 * and wayPointActivityV6 are lateinit.
 */
package com.sdk.address.waypointV6.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.didi.sdk.keyreport.ReportEntry
import com.didi.sdk.map.common.base.util.DisplayUtil
import com.didi.sdk.business.api.PreferenceFactory
import com.sdk.address.AddressSdk
import com.sdk.address.R
import com.sdk.address.SceneViewProvider
import com.sdk.address.address.AddressException
import com.sdk.address.address.AddressTrack
import com.sdk.address.address.DidiAddressTheme
import com.sdk.address.address.confirm.search.widget.SearchAddressTopTipView
import com.sdk.address.address.confirm.search.widget.SearchRecordSwitchView
import com.sdk.address.address.confirm.destination.DestinationConfirmTracker
import com.sdk.address.address.confirm.search.util.SearchConfirmTrack
import com.sdk.address.address.view.PoiSelectAddressAdapter
import com.sdk.address.address.view.FooterManager
import com.sdk.address.address.widget.CommonAddressViewV6
import com.sdk.address.report.ReportPoiActivity
import com.sdk.address.report.PoiReportHelper
import com.sdk.address.report.LightNoTitleDialog
import com.sdk.address.report.ReasonAdapter
import com.sdk.address.util.AddressConstants
import com.sdk.address.util.AddressSwitchUtil
import com.sdk.address.util.AddressUtil
import com.sdk.address.util.CommonAddressUtil
import com.sdk.address.waypointV6.WayPointActivityV6
import com.sdk.address.waypointV6.presenter.PoiSelectListener
import com.sdk.address.widget.EmptyView
import com.sdk.address.widget.TouchListView
import com.sdk.poibase.AddressParamConverter
import com.sdk.poibase.PoiMap
import com.sdk.poibase.PoiMapFactory
import com.sdk.poibase.PoiSelectParam
import com.sdk.poibase.model.CommonAddressControlType
import com.sdk.poibase.model.RpcPoi
import com.sdk.poibase.model.common.RpcCommonPoi
import com.sdk.poibase.model.recsug.RpcRecSug
import com.sdk.poibase.model.recsug.TipsBarInfo
import com.sdk.poibase.model.recsug.TipsInfo
import java.util.ArrayList

/**
 * Visibility of the three body states (progress layout, list, error view) is switched by
 * showAddressProgressView, showAddressContentView, showNoSearchAddressView and
 * showAddressErrorView, so only one of them is meant to be visible at a time.
 */
class WayPointBottomAddressListContainerV6 : RelativeLayout {
    private lateinit var mCommonAddressLayout: ViewGroup
    private lateinit var headerView: ViewGroup
    private lateinit var mAddressProgressLayout: ViewGroup
    private lateinit var mTipsLayout: ViewGroup
    private lateinit var mAddressContentListView: TouchListView
    private lateinit var mErrorAddressEmptyView: EmptyView<Any>
    private lateinit var mHeaderCommonAddressView: CommonAddressViewV6
    private lateinit var mContentListAdapter: PoiSelectAddressAdapter
    private lateinit var mSugTipView: TextView
    private lateinit var mSugTipLine: View
    /**
     * Nullable because findViewById may return null when the header layout lacks the view. Callers
     * go through safe calls.
     */
    private var tipsBarView: SearchAddressTopTipView? = null
    private var mMapSelectEntranceView: View? = null
    /**
     * Header view supplied by SceneViewProvider for this hashCode. When it is non-null,
     * setTipsLayoutViewShow and setSugTipsBar keep the tip rows hidden.
     */
    private var carPoolTipView: View? = null
    private lateinit var mWrongReportSpace: View //推荐项下面拉高的view
    private lateinit var mHandler: Handler
    /**
     * Wall-clock time of the last queryDelay call, in ms. It is compared with
     * WAY_POINT_SUG_SEARCH_INTERVAL_V6 to decide between an immediate and a delayed load.
     */
    private var recResultLastDisplayTime: Long = 0   // 推荐结果的上一次显示时间
    private var lastQueryTime: Long = 0
    private var footerManager: FooterManager? = null
    private var searchRecordSwitchView: SearchRecordSwitchView? = null
    private lateinit var wayPointActivityV6: WayPointActivityV6
    /**
     * Last list handed to updateAddressContentView. The "address wrong" dialog entry passes it to
     * ReportPoiActivity.
     */
    private var mReportAddresses: ArrayList<RpcPoi>? = null
    private var mPoiBaseApi: PoiMap? = null
    /**
     * Key passed to SceneViewProvider.getHeaderView to fetch the car-pool tip header. It is set by
     * init.
     */
    private var hashCode = 0
    private lateinit var mPoiSelectParam: PoiSelectParam<*, *>
    private var mWayPointPresenter: PoiSelectListener? = null
    private var mAddressSelectedListener: OnAddressSelectedListener? = null

    /**
     * Required before any click or dialog path, since they launch pages and dialogs from this
     * activity and wayPointActivityV6 is lateinit.
     */
    fun setWayPointActivity(wayPointActivityV6: WayPointActivityV6) {
        this.wayPointActivityV6 = wayPointActivityV6
    }
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * Builds the view tree in a fixed order. The header children must be found before
     * initCompanyAndHomeView attaches listeners to them. The header must be added before the
     * adapter is set, because ListView header views are added before setAdapter. footerManager
     * wraps the same list view, so footers are added around the adapter rows.
     */
    private fun initView() {
        mPoiBaseApi = PoiMapFactory.createMap(context)
        LayoutInflater.from(context).inflate(R.layout.way_point_bottom_addrsss_list_container_v6, this)

        // Created in code rather than inflated. addWrongReportView adds it as a middle footer so
        // the report button has at least 81dp of white space beneath it.
        mWrongReportSpace = View(context)
        mWrongReportSpace.setBackgroundColor(Color.WHITE)
        mWrongReportSpace.setMinimumHeight(DisplayUtil.dp2px(context, 81f))


        mAddressProgressLayout = findViewById<View>(R.id.way_point_layout_progress) as ViewGroup
        mErrorAddressEmptyView = findViewById<View>(R.id.way_point_empty_view_error) as EmptyView<Any>
        // The empty view's "add address" action opens the report page in add-new mode. Plain
        // address clicks are ignored here.
        mErrorAddressEmptyView.setEmptyAddressListener(object : EmptyView.EmptyAddressListener<Any> {
            override fun onAddAddressClick() {
                PoiReportHelper.reportPoi(
                    wayPointActivityV6, mPoiSelectParam, ReportEntry.DetailPageType.TYPE_ADD_NEW, null
                )
            }

            override fun onAddressClick(address: Any) {}
        })
        mAddressContentListView = findViewById<View>(R.id.way_point_list_content) as TouchListView

        // 初始化地图选点入口
        mMapSelectEntranceView = LayoutInflater.from(context).inflate(
            R.layout.poi_one_address_sug_map_select_entrance,
            mAddressContentListView, false)

        // 初始化 list 的 header
        headerView = LayoutInflater.from(context).inflate(
            R.layout.poi_one_address_address_list_header_view_v6,
            mAddressContentListView, false
        ) as ViewGroup
        searchRecordSwitchView = headerView.findViewById<SearchRecordSwitchView>(R.id.search_record_view)
        mCommonAddressLayout = headerView.findViewById<View>(R.id.layout_common_address_header) as ViewGroup
        mHeaderCommonAddressView = headerView.findViewById<View>(R.id.common_address_header) as CommonAddressViewV6
        mTipsLayout = headerView.findViewById<View>(R.id.layout_tips) as ViewGroup
        mSugTipView = headerView.findViewById<View>(R.id.sug_tips) as TextView
        tipsBarView = headerView.findViewById<SearchAddressTopTipView>(R.id.tips_bar)
        mSugTipLine = headerView.findViewById(R.id.sug_tips_line)
        initCompanyAndHomeView()

        mAddressContentListView.addHeaderView(headerView)

        initAddressAdapter()

        // Bound to the main looper, so loadData and the presenter callbacks run on the UI thread
        // even when queryAddress is called from elsewhere. Only messages with
        // WAY_POINT_HANDLER_WHAT_V6 trigger a load. The message's obj is the raw keyword, which
        // may be null.
        mHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == WAY_POINT_HANDLER_WHAT_V6) {
                    val obj = msg.obj as String?
                    loadData(true, obj)
                }
            }
        }
        footerManager = FooterManager(mAddressContentListView)
    }

    /**
     * The home and company listeners share one flow. A rapid repeat tap is dropped. Users without
     * a phone number are sent to login. A saved address is reported straight to the selection
     * listener as a non-recommendation. Without a saved address, a copied param opens the address
     * search page to set one, with common addresses hidden and slide-in/out animations.
     */
    private fun initCompanyAndHomeView() {
        mHeaderCommonAddressView.setHomeClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AddressUtil.isDoubleClick()) {
                    return
                }
                if (TextUtils.isEmpty(mPoiSelectParam.getUserInfoCallback.getPhone())) {
                    toLogin()
                    return
                }
                val home = mHeaderCommonAddressView.homeAddress
                if (home != null) {
                    AddressTrack.trackHistoryAddressClick(AddressParamConverter.toAddressParam(mPoiSelectParam), home)
                    mAddressSelectedListener?.onAddressSelected(CommonAddressUtil.toRpcPoi(home), false)
                } else {
                    // The shared mPoiSelectParam is copied so the HOME type and cleared search
                    // callback do not leak into this panel's later queries.
                    val param: PoiSelectParam<*, *> = mPoiSelectParam.copy()
                    // 进入地址搜索页设置首页
                    param.entrancePageId = "indvdestination"
                    param.addressType = PoiSelectParam.SelectPoiSearchAddressType.HOME
                    param.searchTextCallback = null
                    param.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW
                    try {
                        val theme = DidiAddressTheme()
                        theme.defaultBackgroundColor = resources.getColor(R.color.poi_select_content_view_bg_color)
                        theme.enterPageAnim = R.anim.poi_one_address_right_in
                        theme.exitPageAnim = R.anim.poi_one_address_right_out
                        // The home flow passes 10 here and the company flow below passes 11. Those
                        // values tell the two setup pages apart. startPoiSelect failures are only
                        // printed.
                        AddressSdk.getInstance(wayPointActivityV6, theme)
                            .startPoiSelect(wayPointActivityV6, param, 10, false)
                    } catch (e: AddressException) {
                        e.printStackTrace()
                    }
                }
            }
        })
        mHeaderCommonAddressView.setCompanyClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (AddressUtil.isDoubleClick()) {
                    return
                }
                if (TextUtils.isEmpty(mPoiSelectParam.getUserInfoCallback.getPhone())) {
                    toLogin()
                    return
                }
                val company = mHeaderCommonAddressView.companyAddress
                if (company != null) {
                    AddressTrack.trackWkAddressClick(AddressParamConverter.toAddressParam(mPoiSelectParam), company)
                    mAddressSelectedListener?.onAddressSelected(CommonAddressUtil.toRpcPoi(company), false)
                } else {
                    val param: PoiSelectParam<*, *> = mPoiSelectParam.copy()
                    param.entrancePageId = "indvdestination"
                    param.searchTextCallback = null
                    param.addressType = PoiSelectParam.SelectPoiSearchAddressType.COMPANY
                    param.commonAddressControlType = CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW
                    try {
                        val theme = DidiAddressTheme()
                        theme.defaultBackgroundColor = resources.getColor(R.color.poi_select_content_view_bg_color)
                        theme.enterPageAnim = R.anim.poi_one_address_right_in
                        theme.exitPageAnim = R.anim.poi_one_address_right_out
                        AddressSdk.getInstance(wayPointActivityV6, theme)
                            .startPoiSelect(wayPointActivityV6, param, 11, false)
                    } catch (e: AddressException) {
                        e.printStackTrace()
                    }
                }
            }
        })

        // Unlike home/company, this has no double-click guard. It reads the user callback with a
        // safe call, so a null callback is treated like an empty phone and leads to login.
        mHeaderCommonAddressView.setDragMapClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (TextUtils.isEmpty(mPoiSelectParam.getUserInfoCallback?.getPhone())) {
                    toLogin()
                    return
                }
                DestinationConfirmTracker.trackDragMapClick(mPoiSelectParam)
                mAddressSelectedListener?.onMapSelectEntranceClick("top_tab_map_choose_t")
            }
        })
    }

    /**
     * One adapter serves both recommendation and search results. It also receives scroll events
     * from the list.
     */
    private fun initAddressAdapter() {
        mContentListAdapter = PoiSelectAddressAdapter(context)
        mContentListAdapter.setPoiListener(mOnItemClickListener)
        mContentListAdapter.setActionListener(mOnItemDeletedListener)
        mAddressContentListView.setAdapter(mContentListAdapter)
        mAddressContentListView.setOnScrollListener(mContentListAdapter)
    }

    /**
     * Adapter row taps are forwarded with the adapter's isRec flag. The sug info and positions are
     * dropped.
     */
    private val mOnItemClickListener: PoiSelectAddressAdapter.OnPoiSelectedListener = object : PoiSelectAddressAdapter.OnPoiSelectedListener {
        override fun onPoiSelected(isRec: Boolean, poi: RpcPoi?, sugInfo: RpcRecSug.RecSugInfo?, parentPosition: Int, position: Int) {
            mAddressSelectedListener?.onAddressSelected(poi, isRec)
        }
    }

    /**
     * Deletes are not applied locally here. The presenter is told, and it is expected to call
     * poiDelete to remove the row.
     */
    private val mOnItemDeletedListener: PoiSelectAddressAdapter.OnPoiDeleteListener = object : PoiSelectAddressAdapter.OnPoiDeleteListener {
        override fun onPoiDelete(poi: RpcPoi?) {
            mWayPointPresenter?.onRecordDeleted(mPoiSelectParam, poi)
        }
    }

    /**
     * Must run before loads and clicks, since it sets the lateinit mPoiSelectParam. The drag-map
     * shortcut shows, and logs a show event, only when both the global switch and the param flag
     * allow it. Both branches end by calling initCarPoolTipView.
     */
    fun init(hashCode: Int, param: PoiSelectParam<*, *>) {
        this.hashCode = hashCode
        mPoiSelectParam = param
        if (mPoiSelectParam.commonAddressControlType == CommonAddressControlType.SHOW_COMMON_ADDRESS_VIEW) {
            setCommonAddressViewShow(true)
        }else{
            setCommonAddressViewShow(false)
        }
        if (AddressSwitchUtil.isDestinationMapEnabled()) {
            if (mPoiSelectParam.isDispalyDestinationMapEntranceV6){
                mHeaderCommonAddressView.setDragMapVisibility(View.VISIBLE)
                DestinationConfirmTracker.trackDragMapShow(mPoiSelectParam)
                initCarPoolTipView()
                return
            }
        }
        mHeaderCommonAddressView.setDragMapVisibility(View.GONE)

        initCarPoolTipView()
    }

    /**
     * Inserts the scene header at index 0 of the list header, hidden. The getParent check stops
     * the same view from being added twice when init runs again, which would otherwise throw
     * because a view can have only one parent.
     */
    private fun initCarPoolTipView() {
        carPoolTipView = SceneViewProvider.getInstance().getHeaderView(hashCode)
        if (carPoolTipView?.getParent() == null && carPoolTipView != null) {
            carPoolTipView?.setVisibility(GONE)
            headerView.addView(carPoolTipView, 0)
        }
    }

    /**
     * Replaces the stored param and sets its address type before scheduling the load, so loadData
     * and the presenter see the new type.
     */
    fun queryAddress(type: Int, param: PoiSelectParam<*, *>, queryKeyWord: String?) {
        mPoiSelectParam = param
        mPoiSelectParam.addressType = type
        queryDelay(queryKeyWord)
    }

    //msg.obj 传过去
    private fun queryDelay(queryKeyWord: String?) {
        // The keyword is stored on the param now, even when the load is delayed, so trackers
        // reading mPoiSelectParam.query see the latest text.
        mPoiSelectParam.query = queryKeyWord
        //对推荐界面进行刷新时，移除所有WAY_POINT_HANDLER_WHAT_V6
        mHandler.removeMessages(WAY_POINT_HANDLER_WHAT_V6)
        val msg = Message.obtain()
        msg.obj = queryKeyWord
        msg.what = WAY_POINT_HANDLER_WHAT_V6
        // Example: a call at t=1000 with the last call at 0 (gap 1000 > 201) loads at once. A call
        // at t=1100 (gap 100) is sent 201 ms later, and a third call at t=1200 cancels it and is
        // again delayed. Rapid typing therefore loads only once typing pauses.
        val now = System.currentTimeMillis()
        if (now - recResultLastDisplayTime > WAY_POINT_SUG_SEARCH_INTERVAL_V6) {
            mHandler.sendMessage(msg)//直接刷新
        } else {
            //推荐界面刷新隔 WAY_POINT_SUG_SEARCH_INTERVAL_V6 再刷新
            mHandler.sendMessageDelayed(msg, WAY_POINT_SUG_SEARCH_INTERVAL_V6.toLong())
        }
        //更新展示时间
        recResultLastDisplayTime = now

    }

    fun setCommonAddressViewShow(isShow: Boolean) {
        mCommonAddressLayout.setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    /**
     * When content is non-empty, content_color and background_color must be strings
     * Color.parseColor accepts, otherwise it throws IllegalArgumentException. An empty or null tip
     * hides only the text and divider, and mTipsLayout keeps its state.
     */
    fun setAddressSugTips(tips: TipsInfo?) {
        if (!TextUtils.isEmpty(tips?.content)) {
            mSugTipView.text = tips?.content
            mSugTipView.setTextColor(Color.parseColor(tips?.content_color))
            mTipsLayout.setBackgroundColor(Color.parseColor(tips?.background_color))
            mSugTipLine.visibility = VISIBLE
            mSugTipView.visibility = VISIBLE
        } else {
            mSugTipLine.visibility = GONE
            mSugTipView.visibility = GONE
        }
    }

    fun updateHomeAddress(homeAddress: RpcCommonPoi?) {
        mHeaderCommonAddressView.setHome(homeAddress)
    }

    fun updateCompanyAddress(companyAddress: RpcCommonPoi?) {
        mHeaderCommonAddressView.setCompany(companyAddress)
    }

    /**
     * Only the network path does anything; false is a no-op. A blank keyword (after trimming
     * spaces and control characters) asks the presenter for records and marks the report source as
     * 2. Any other keyword asks for a search and marks source 1. Both calls pass needAdd=false, so
     * this only clears the report footer.
     */
    fun loadData(isFromNet: Boolean, text: String?) {
        if (isFromNet) {
            val keyWord = text?.trim { it <= ' ' }
            addWrongReportView(false, if (TextUtils.isEmpty(keyWord)) 2 else 1)
            // Filled once with Unix seconds as a string, e.g. 1700000000123 ms becomes
            // "1700000000". A time already set is kept across later loads.
            if (TextUtils.isEmpty(mPoiSelectParam.departure_time)) {
                mPoiSelectParam.departure_time = (System.currentTimeMillis() / 1000).toString()
            }
            if (TextUtils.isEmpty(keyWord)) {
                mWayPointPresenter?.onRecordsLoaded(mPoiSelectParam)
            } else {
                mWayPointPresenter?.onRecordSwitched(mPoiSelectParam, keyWord, false)
            }
        }
    }

    fun setWayPointAddressPresenter(mPresenter: PoiSelectListener?) {
        this.mWayPointPresenter = mPresenter
    }

    fun showHasCommonAddressButError() {
        mErrorAddressEmptyView.visibility = VISIBLE
    }


    fun showAddressContentView() {
        mAddressProgressLayout.visibility = GONE
        mErrorAddressEmptyView.visibility = GONE
        mAddressContentListView.visibility = VISIBLE
    }

    /**
     * Records when a recommendation list was last shown, keeps the list for the report dialog and
     * switches the body to the list state. The adapter gets the data and language.
     */
    fun updateAddressContentView(isRec: Boolean, recSugInfo: RpcRecSug.RecSugInfo?, addresses: ArrayList<RpcPoi>?, language: String?) {
        if (isRec) {
            //这个应该是推荐列表的
            lastQueryTime = System.currentTimeMillis()
        }

        mReportAddresses = addresses
        showAddressContentView()
        mContentListAdapter.setPoiData(isRec, addresses, recSugInfo, language)
        mContentListAdapter.notifyDataSetChanged()
        // Setting stackFromBottom to true and then back to false makes the list go through both
        // stacking settings. It always ends stacked from the top.
        if (!mAddressContentListView.isStackFromBottom) {
            mAddressContentListView.setStackFromBottom(true)
        }
        mAddressContentListView.setStackFromBottom(false)
    }

    fun showAddressProgressView() {
        mErrorAddressEmptyView.visibility = GONE
        mAddressContentListView.visibility = GONE
        mAddressProgressLayout.visibility = VISIBLE
    }

    //提示没有搜索结果的view
    fun showNoSearchAddressView() {
        addWrongReportView(false, 1)
        mAddressProgressLayout.visibility = GONE
        mAddressContentListView.visibility = GONE
        mErrorAddressEmptyView.visibility = VISIBLE
        mErrorAddressEmptyView.setErrorText(resources.getString(R.string.poi_one_address_search_no_result))
        mErrorAddressEmptyView.setAddAddressVisable(AddressSwitchUtil.isReportEnabled(AddressParamConverter.toAddressParam(mPoiSelectParam)))
    }

    /**
     * Unlike the no-result view, the add-address action is always hidden here.
     */
    fun showAddressErrorView(errorMessage: String?) {
        mAddressProgressLayout.visibility = GONE
        mAddressContentListView.visibility = GONE
        mErrorAddressEmptyView.visibility = VISIBLE
        mErrorAddressEmptyView.setErrorText(errorMessage)
        mErrorAddressEmptyView.setAddAddressVisable(false)
    }

    fun setAddressSelectedListener(addressSelectedListener: OnAddressSelectedListener?) {
        this.mAddressSelectedListener = addressSelectedListener
    }

    /**
     * The scene tip view takes priority: once carPoolTipView is non-null, the tips layout stays
     * hidden even when isShow is true.
     */
    fun setTipsLayoutViewShow(isShow: Boolean) {
        mTipsLayout.visibility = if (isShow && carPoolTipView == null) VISIBLE else View.GONE
    }

    /**
     * Sets visibility only when it differs from the wanted state. A hidden panel becomes VISIBLE
     * and a visible one becomes GONE. INVISIBLE counts as not visible, so true makes it VISIBLE
     * and false leaves it alone.
     */
    fun setVisible(isVisibility: Boolean) { //sug显示
        if (isVisibility && visibility != VISIBLE) {
            visibility = VISIBLE
        } else if (!isVisibility && visibility == VISIBLE) {
            visibility = GONE
        }
    }


    /**
     * 底部报错按钮的显示与隐藏
     */
    fun addWrongReportView(needAdd: Boolean, fromSource: Int) {
        // Always resets first: the spacer footer is removed and the report button is hidden.
        // Repeated calls therefore never stack spacers, and needAdd=false only hides.
        footerManager?.removeFooter(FooterManager.FooterPosition.TYPE_MIDDLE, mWrongReportSpace) //先移除view
        val reportButton = findViewById<View>(R.id.mWrong_report_button)
        reportButton.visibility = GONE
        // Shown only when the caller asks and reporting is enabled for the current param. Source 1
        // logs the search variant and 2 the recommendation variant; other values log nothing but
        // still show the button.
        if (needAdd && AddressSwitchUtil.isReportEnabled(AddressParamConverter.toAddressParam(mPoiSelectParam))) {
            when (fromSource) {
                1 -> AddressTrack.trackMapReportSugShow(1)
                2 -> AddressTrack.trackMapReportRecShow(1)
            }
            findViewById<View>(R.id.mWrong_report_button).visibility = VISIBLE
            footerManager?.addFooter(FooterManager.FooterPosition.TYPE_MIDDLE, mWrongReportSpace) //添加按钮下方的占位view
            // Shifts the spacer down 5px visually. Its layout position stays the same.
            mWrongReportSpace.setTranslationY(5f)
            // The listener is replaced on each call, so its tracking uses the fromSource of the
            // most recent show.
            findViewById<View>(R.id.mWrong_report_button).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (fromSource) {
                        1 -> AddressTrack.trackMapReportSugClick(1)
                        2 -> AddressTrack.trackMapReportRecClick(1)
                    }
                    showDialogMenu()
                }
            })
        }
    }

    /**
     * 地图选点入口
     * @param needAdd 是否需要添加地图选点入口
     */
    fun addMapSelectEntrance(needAdd: Boolean) {
        // Removed before any add, so repeated calls keep at most one entrance in the leading
        // footer slot. The show and click tracking include the current query.
        footerManager?.removeFooter(FooterManager.FooterPosition.TYPE_LEADING, mMapSelectEntranceView) //地图选点
        if (needAdd) {
            DestinationConfirmTracker.trackMapSelectEntranceShow(mPoiSelectParam, mPoiSelectParam.query)
            footerManager?.addFooter(FooterManager.FooterPosition.TYPE_LEADING, mMapSelectEntranceView)
            mMapSelectEntranceView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    DestinationConfirmTracker.trackMapSelectEntranceClick(mPoiSelectParam, mPoiSelectParam.query)
                    mAddressSelectedListener?.onMapSelectEntranceClick("sug_bottom_map_choose_t")
                }
            })
        }
    }

    /**
     * Skipped when the activity is finishing, since a dialog cannot be shown on it. The menu has
     * two fixed rows, add and wrong. Taps are matched by comparing the row text with the two
     * resource strings, so each row's action follows its text rather than its position.
     */
    private fun showDialogMenu() {
        if (wayPointActivityV6.isFinishing) {
            return
        }
        val add = resources.getString(R.string.poi_one_address_add_address)
        val wrong = resources.getString(R.string.poi_one_address_address_wrong)
        val view = LayoutInflater.from(context).inflate(R.layout.poi_one_address_report_reasons, null)
        val dialog: Dialog = LightNoTitleDialog(wayPointActivityV6)
        val reportlist = ArrayList<String>()
        reportlist.add(add)
        reportlist.add(wrong)
        val reasonAdapter = ReasonAdapter(wayPointActivityV6, reportlist)
        val lv = view.findViewById<View>(R.id.reason_list) as ListView
        lv.adapter = reasonAdapter
        lv.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (view != null) {
                    val reason = reportlist[position]
                    if (!TextUtils.isEmpty(reason)) {
                        if (add == reason) {
                            PoiReportHelper.reportPoi(wayPointActivityV6, mPoiSelectParam, ReportEntry.DetailPageType.TYPE_ADD_NEW, null)
                        } else if (wrong == reason) { //地址纠错
                            val reportPoiActivityIntent = Intent()
                            reportPoiActivityIntent.setClass(wayPointActivityV6, ReportPoiActivity::class.java)
                            reportPoiActivityIntent.putExtra("poi_select_param ", mPoiSelectParam)
                            reportPoiActivityIntent.putExtra("rpc_poi_list", mReportAddresses)
                            wayPointActivityV6.startActivity(reportPoiActivityIntent)
                        }
                    }
                    dialog.dismiss()
                }
            }
        }
        dialog.setContentView(view)
        // The window attributes are changed to full width, content height and bottom gravity, so
        // the menu sits at the bottom edge. A null window leaves the dialog's default layout.
        val window = dialog.window
        var lp: WindowManager.LayoutParams? = null
        if (window != null) {
            lp = window.attributes
        }
        if (lp != null) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        if (window != null) {
            window.setAttributes(lp)
        }
        if (window != null) {
            window.setGravity(Gravity.BOTTOM)
        }
        dialog.show()
        // The cancel row is part of the inflated content, so it can be wired after show. Tapping
        // it only dismisses.
        val cancel = view.findViewById<View>(R.id.reason_cancel) as TextView
        cancel.setOnClickListener(DialogDismissListener(dialog))
        cancel.setBackgroundResource(R.drawable.reason_cancel)
    }



    private class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }

    }

    /**
     * Does nothing when no manager callback is set or the activity is finishing. Otherwise the
     * login call gets the current coordinates and this app's package name.
     */
    fun toLogin() {
        if (mPoiSelectParam.managerCallback != null) {
            if (wayPointActivityV6.isFinishing) {
                return
            }
            mPoiSelectParam.managerCallback
                .login(
                    wayPointActivityV6,
                    mPoiSelectParam.currentAddress.lat,
                    mPoiSelectParam.currentAddress.lng,
                    wayPointActivityV6.packageName
                )
        }
    }

    /**
     * Removes the row from the adapter only. Any refresh after the removal is left to the
     * adapter's removePoi.
     */
    fun poiDelete(address: RpcPoi?) {
        mContentListAdapter.removePoi(address)
    }

    /**
     * sug地址列表提示条
     * @param tipsBarInfo
     * @param lang
     */
    fun setSugTipsBar(tipsBarInfo: TipsBarInfo?, lang: String?, searchId: String?) {
        // Shown only with data and when no scene tip view is present. Data is set even when
        // hidden. Tapping the bar opens destination confirmation with 11135 and the top-tip source
        // name, then logs the click with searchId.
        tipsBarView?.visibility = if (tipsBarInfo != null && carPoolTipView == null) VISIBLE else GONE
        tipsBarView?.setData(tipsBarInfo, lang, { isShowButton -> SearchConfirmTrack.trackSugTipsbarSwitch(mPoiSelectParam, searchId, isShowButton) }, View.OnClickListener {
            AddressSdk.getInstance(context).startDestinationConfirm(
                wayPointActivityV6, mPoiSelectParam, 11135, "top_tip_content_search_entrance")
            SearchConfirmTrack.trackSugTipsbarClick(mPoiSelectParam, searchId)
        })
    }


    /**
     * 设置搜索历史开关
     * 若page不允许，则不显示
     * 若page允许，再判断user是否有展示的权限
     * @param isShow
     */
    fun setSearchRecordView(isShow: Boolean) {
        // Shown only when the caller allows it and a user callback exists. Each show stores the
        // current time under the switch key plus the user id. Every other case hides the view.
        if (searchRecordSwitchView == null) {
            return
        } else {
            if (isShow) {
                //判断user
                val userinfo = mPoiSelectParam.getUserInfoCallback
                if (userinfo != null) {
                    PreferenceFactory.getInstance().getStore(AddressConstants.SEARCH_RECORD_SWITCH_KEY)
                        .putLong(AddressConstants.SEARCH_RECORD_SWITCH_KEY + userinfo.getUserId(), System.currentTimeMillis())
                    searchRecordSwitchView?.visibility = View.VISIBLE
                    searchRecordSwitchView!!.setOnSwitchListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Flips the local switch first, then hands the new state and the view
                            // to the presenter. The presenter can set the switch back if the
                            // change fails.
                            val switchOn = !searchRecordSwitchView!!.isSwitchOn
                            searchRecordSwitchView!!.setSwitchBtn(switchOn)
                            mWayPointPresenter?.onBatchSwitchChanged(mPoiSelectParam, switchOn, searchRecordSwitchView)
                        }
                    })
                    return
                }
            }
            searchRecordSwitchView?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Throttle window in ms used by queryDelay. Both constants are private to this class.
         */
        private const val WAY_POINT_SUG_SEARCH_INTERVAL_V6 = 201
        private const val WAY_POINT_HANDLER_WHAT_V6 = 101
    }
}
