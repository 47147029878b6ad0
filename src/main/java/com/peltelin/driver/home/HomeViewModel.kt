/*
 * Keeps the driver home screen's list, page title and network error flag up to date by merging
 * partial results from HomeRepository into cached sections and rebuilding one list from them.
 * refreshAll asks for the home data, and each successful home-data result triggers follow-up
 * requests for location, hot map, block message and reward data. Location and hot-map results each
 * schedule their own next request on the main thread, which forms a polling loop. Local broadcasts
 * refresh only the data panel. A location listener holds back work until the first fix arrives.
 */
package com.peltelin.driver.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.didi.sdk.business.api.AppStateService
import com.didi.sdk.business.api.DriverInfoService
import com.didi.sdk.business.api.push.BusinessApiManager
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.core.broadorder.api.spec.BroadOrderConstants
import com.didi.sdk.business.core.modesettings.api.ModeSettingsApi
import com.didi.sdk.business.view.BaseRawActivity
import com.didi.sdk.foundation.location.LocationService
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.business.api.PermissionService
import com.didi.sdk.tools.utils.Schedulers
import com.didichuxing.apollo.sdk.ApolloSdk
import com.didichuxing.bigdata.dp.locsdk.DIDILocation
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener
import com.didichuxing.bigdata.dp.locsdk.ErrInfo
import com.peltelin.driver.R
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.main.MainActivity
import com.peltelin.driver.home.model.HomeLocNetResponse
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomeRewardInfo
import com.peltelin.driver.home.model.NIndexMenuResponse
import com.peltelin.driver.util.StringUtils

/**
 * Acts as the repository's result callback and as a location listener for the life of the
 * ViewModel.
 */
class HomeViewModel : ViewModel(), DIDILocationListener, HomeRepository.RequestCallback {

    /**
     * Toggle keys. HHDRIVER_UPDATE_REWARD_WEB_SIZE is read in onRequestFinish to decide whether
     * the web and H5 card sections are kept.
     */
    companion object {
        /**
         * 强制刷新的开关
         */
        var HHDRIVER_HOME_WEBVIEW_FORCE_REFRESH = "hhdriver_home_webview_force_refresh"
        /**
         * 更新大小奖H5资源包
         */
        var HHDRIVER_UPDATE_REWARD_WEB_SIZE = "hhdriver_update_reward_web_size"
    }

    /**
     * 是否拿到位置信息标志位
     */
    var hasLoc = false

    /**
     * 记录有没有拿到金刚位
     */
    private var mHasJinGangWei = false

    /**
     * 当拿到位置信息前，记住现有需要刷新的标志位，用于可能的在拿到位置信息后发起请求
     */
    private var _pendingRequestFlag = HomeRepository.FLAG_NONE

    /**
     * 是否已经注册监听位置回调标志位，一个页面周期只进行一次注册
     */
    private var isLocListenerRegistered = false

    /**
     * Cached sections that generateHomeListData reads. Each one is replaced only when a result
     * carries the matching flag, so a partial result leaves the other sections as they were.
     */
    private var _headerInfo: HomePageInfo.HeaderInfo? = null
    private var _banners: HomePageInfo.BannerInfo? = null
    private var _webCards: List<HomeRewardInfo.RewardContent.WebCard>? = null
    private var _rewardInfo: HomePageInfo.RewardInfo? = null
    private var _newDriverActivity: HomeRewardInfo.RewardContent.NewDriverActivity? = null
    private var _h5CardArea: List<HomeRewardInfo.RewardContent.NewDriverActivity>? = null
    /**
     * The same placeholder instance is added whenever no card source has content.
     */
    private var _emptyViewInfo = HomePageInfo.EmptyViewInfo()
    private var _locInfo: HomeLocNetResponse.GeoInfo? = null

    private val _pageTitleInfo = MutableLiveData<NIndexMenuResponse.Data>()
    private val _list = MutableLiveData<List<HomeListAdapter.ItemData>>()
    /**
     * Starts as false, so the error view stays hidden until a load reports failure.
     */
    private val _netErrorFlag = MutableLiveData<Boolean>(false)
    val pageData: LiveData<NIndexMenuResponse.Data> = _pageTitleInfo
    val list: LiveData<List<HomeListAdapter.ItemData>> = _list
    val netErrorFlag: LiveData<Boolean> = _netErrorFlag

    /**
     * Re-posted after every location-info result, so polling goes on only while results keep
     * arriving. If the check or requestIfOnMain drops the request, the loop stops until another
     * location result schedules it again.
     */
    private val _loopLocTask = Runnable {
        if (isLocBasedRequestEnable()) {
            requestIfOnMain(HomeRepository.FLAG_REQUEST_LOC_INFO)
        }
    }

    /**
     * Same self-rescheduling loop as _loopLocTask, but for the hot-map data.
     */
    private val _loopHotMapTask = Runnable {
        if (isLocBasedRequestEnable()) {
            requestIfOnMain(HomeRepository.FLAG_REQUEST_HOT_MAP_INFO)
        }
    }

    private val mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without an action are ignored.
            val action: String = intent.getAction() ?: return
            when {
                action == BroadOrderConstants.ACTION_STRIVE_SUCCESS -> {
                    refreshDataPanel()
                }
                action == "action.get.dayinfo" -> {
                    refreshDataPanel()
                }
                action == "ACTION_GET_PAYMENT" -> {
                    refreshDataPanel()

                    // When the order id extra is empty, only the panel refresh happens and no
                    // sound plays.
                    if (StringUtils.isEmpty(intent.getStringExtra("params_oid"))) {
                        return
                    }
                    // A missing status reads as -1, so only an explicit 1 plays the payment sound.
                    if (intent.getIntExtra("params_pay_status", -1) == 1) {
                        ToastServiceProvider.getInstance().playVoice(R.raw.hh_main_pay_successed, ToastServiceProvider.PRIORITY_HIGH)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * The callback and the receiver registered here are removed in onCleared.
     */
    init {
        HomeRepository.setRequestCallback(this)
        BroadcastUtil.registerLocal(
            mReceiver,
            BroadOrderConstants.ACTION_STRIVE_SUCCESS,
            "action.get.dayinfo",
            "ACTION_GET_PAYMENT"
        )
    }

    /**
     * Removing the pending loop tasks keeps them from firing and sending requests after the
     * ViewModel is gone. The location listener is removed even if it was never added.
     */
    override fun onCleared() {
        LocationService.getInstance().removeListener(this)
        HomeRepository.setRequestCallback(null)
        HomeRepository.cancelAllRequest()
        BroadcastUtil.unregisterLocal(mReceiver)
        Schedulers.removeTaskFromMainThread(_loopLocTask)
        Schedulers.removeTaskFromMainThread(_loopHotMapTask)
        super.onCleared()
    }

    /**
     * The home-data request is sent directly, without the top-activity and foreground checks of
     * requestIfOnMain. When no last location exists, the same flag is saved so that the first fix
     * sends it once more.
     */
    fun refreshAll() {
        HomeRepository.requestHomeData(HomeRepository.FLAG_REQUEST_HOME_DATA)

        if (LocationService.getInstance().lastLocation != null) {
            doSomethingAfterGetLocation()
        } else {
            hasLoc = false
            _pendingRequestFlag = HomeRepository.FLAG_REQUEST_HOME_DATA
            observeLocationUntilNoNull()
        }
    }

    fun refreshDataPanel() {
        // A result with FLAG_REQUEST_HOME_DATA_ONLY does not equal FLAG_REQUEST_HOME_DATA, so
        // continueRefreshOther sends no follow-ups for it.
        HomeRepository.requestHomeData(HomeRepository.FLAG_REQUEST_HOME_DATA_ONLY)
    }

    /**
     * 请求结果回调
     */
    override fun onRequestFinish(homePageInfo: HomePageInfo) {
        // Runs in turn on the main thread, where the live data is set, and each flag updates only
        // its own part of the cached state, so results for different flags merge into one header
        // instead of replacing each other.
        Schedulers.executeOnMainThread {
            val requestFlag: Int = homePageInfo.flag
            var headerItem: HomePageInfo.HeaderInfo? = null
            // One result can carry several flags, because continueRefreshOther combines them with
            // or. headerItem is built at most once per result and then shared by every branch.
            if(HomeRepository.hasFlag(requestFlag, HomeRepository.FLAG_REQUEST_HOT_MAP_INFO)) {
                headerItem = HomePageInfo.HeaderInfo.Factory.create(_headerInfo)
                _headerInfo = headerItem
                headerItem.hotMapInfo = homePageInfo.hotMapInfo
                // Schedules the next hot-map poll after the server interval, or after 3 * 60 *
                // 1000 = 180000 ms when the interval is absent.
                Schedulers.executeOnMainThreadDelay(_loopHotMapTask,
                    homePageInfo.hotMapInfo?.interval ?: (3 * 60 * 1000).toLong()
                )
            }
            if (HomeRepository.hasFlag(requestFlag, HomeRepository.FLAG_REQUEST_LOC_INFO)) {
                if (headerItem == null) {
                    headerItem = HomePageInfo.HeaderInfo.Factory.create(_headerInfo)
                    _headerInfo = headerItem
                }
                headerItem.geoInfo = homePageInfo.locInfo
                Schedulers.executeOnMainThreadDelay(_loopLocTask,
                    homePageInfo.locInfo?.refreshIntervalMillis ?: (3 * 60 * 1000).toLong()
                )
            }
            var loadFailed = false
            if (HomeRepository.hasFlag(requestFlag, HomeRepository.FLAG_REQUEST_HOME_DATA) || HomeRepository.hasFlag(requestFlag, HomeRepository.FLAG_REQUEST_HOME_DATA_ONLY)) {
                // Consumed by the reward branch and then reset. If home data and reward arrive
                // together, the banner sees this value. If a second reward result comes with no
                // home data in between, it sees false.
                mHasJinGangWei = homePageInfo.quickLinks != null
                if (headerItem == null) {
                    headerItem = HomePageInfo.HeaderInfo.Factory.create(_headerInfo)
                    _headerInfo = headerItem
                }
                headerItem.pageTitle = homePageInfo.dataInfo
                headerItem.menuItems = homePageInfo.quickLinks
                _pageTitleInfo.value = homePageInfo.indexMenuData
                HomeRepository.updateModeSettingBtnVisibility(true)
                loadFailed = homePageInfo.loadFinished
            }
            if (HomeRepository.hasFlag(requestFlag, HomeRepository.FLAG_REQUEST_REWARD)) {

                val tempBanner = homePageInfo.bannerInfo

                tempBanner?.hasJinGangWei = mHasJinGangWei
                _banners = tempBanner
                mHasJinGangWei = false

                var tempWebCard: List<HomeRewardInfo.RewardContent.WebCard>? =
                    homePageInfo.rewardCards ?: null
                if (tempWebCard != null) {
                    // When the toggle is not allowed, the web cards are cleared, so they drop out
                    // of the list instead of keeping stale ones.
                    if (!ApolloSdk.getToggle(HHDRIVER_UPDATE_REWARD_WEB_SIZE).allow()) {
                        tempWebCard = null
                    }
                }
                tempWebCard?.let { webCard ->
                    for (w in webCard) {
                        // elapsedRealtime counts from boot and is not moved by wall-clock changes,
                        // so these stamps stay comparable.
                        w.lastRefreshTime = SystemClock.elapsedRealtime()
                    }
                }
                _webCards = tempWebCard

                // The reward info is kept whatever the toggle says, so its card groups can still
                // show.
                _rewardInfo = homePageInfo.rewardInfo

                var tempH5CardGroup = homePageInfo.newDriverActivity ?: null
                if (tempH5CardGroup != null) {
                    if (!ApolloSdk.getToggle(HHDRIVER_UPDATE_REWARD_WEB_SIZE).allow()) {
                        tempH5CardGroup = null
                    }
                }
                tempH5CardGroup?.cards?.let { group ->
                    for (c in group) {
                        c.lastRefreshTime = SystemClock.elapsedRealtime()
                    }
                }
                _newDriverActivity = tempH5CardGroup

                var tempH5CardArea = homePageInfo.h5CardArea ?: null
                if (tempH5CardArea != null) {
                    if (!ApolloSdk.getToggle(HHDRIVER_UPDATE_REWARD_WEB_SIZE).allow()) {
                        tempH5CardArea = null
                    }
                }
                tempH5CardArea?.let { area ->
                    for (a in area) {
                        a.cards?.let { group ->
                            for (c in group) {
                                c.lastRefreshTime = SystemClock.elapsedRealtime()
                            }
                        }
                    }
                }
                _h5CardArea = tempH5CardArea
            }

            // Ensures a header exists even for results such as a block-message-only one. After the
            // first result, the list always holds a header.
            if (headerItem == null) {
                headerItem = HomePageInfo.HeaderInfo.Factory.create(_headerInfo)
                _headerInfo = headerItem
            }
            // The banner row shows when there are banners, or else when there is at least one menu
            // item.
            headerItem.showBanner =
                _banners != null || headerItem.menuItems?.isNotEmpty() == true

            // When the page failed to load, the list is left as it is, netErrorFlag is set, and no
            // follow-up requests are sent.
            if (loadFailed) {
                _netErrorFlag.value = true
            } else {
                // The whole list is rebuilt from the caches on every success, not patched.
                val list = generateHomeListData()
                _list.value = list
                _netErrorFlag.value = false
                continueRefreshOther(requestFlag)
            }
        }
    }

    /**
     * 生成列表数据
     */
    private fun generateHomeListData(): List<HomeListAdapter.ItemData> {
        // Order: location, header, banners, then either the empty view or the card sections.
        val result: MutableList<HomeListAdapter.ItemData> = java.util.ArrayList()
        _locInfo?.let {
            result.add(it)
        }
        _headerInfo?.let {
            result.add(it)
        }
        _banners?.let {
            result.add(it)
        }
        // Flattens every card group into one list. For example, groups holding 2 and 1 items give
        // 3 cards.
        val banner = _rewardInfo?.cardGroups?.flatMap { it.list }
        if (banner.isNullOrEmpty()) {
            // The empty view appears only when all four card sources are empty. In that case the
            // list stops after the header and banners.
            if (_webCards.isNullOrEmpty() && _newDriverActivity == null && _h5CardArea.isNullOrEmpty()) {
                result.add(_emptyViewInfo)
                return result
            }
        }
        _newDriverActivity?.let {
            result.add(it.header)
            result += it.cards
        }
        _h5CardArea?.let {
            for (h5CardGroup in it) {
                result.add(h5CardGroup.header)
                result += h5CardGroup.cards
            }
        }
        // The reward heading is added when there are web cards or reward cards. For example, no
        // web cards and 2 reward cards give the heading followed by the 2 cards.
        if (!(_webCards.isNullOrEmpty() && banner.isNullOrEmpty())) {
            result.add(
                HomeRewardInfo.RewardContent.HeadInfo.withDefaultTitle(_rewardInfo?.head)
            )
        }
        _webCards?.let { result += it }
        banner?.let { result += it }
        return result
    }

    private fun continueRefreshOther(requestFlag: Int) {
        // Only an exact FLAG_REQUEST_HOME_DATA triggers follow-ups. Follow-up results carry other
        // flags, so they never trigger another round.
        if (requestFlag == HomeRepository.FLAG_REQUEST_HOME_DATA) {
            val flag: Int
            // Without driver access or the location permission, only the block message is
            // requested.
            if (isLocBasedRequestEnable()) {
                flag = HomeRepository.FLAG_REQUEST_LOC_INFO or HomeRepository.FLAG_ACQUIRE_BLOCK_MSG or HomeRepository.FLAG_REQUEST_HOT_MAP_INFO or HomeRepository.FLAG_REQUEST_REWARD
            } else {
                flag = HomeRepository.FLAG_ACQUIRE_BLOCK_MSG
            }
            requestIfOnMain(flag)
        }
    }

    private fun requestIfOnMain(flag: Int) {
        // A request is dropped silently unless MainActivity is on top and the app is in the
        // foreground.
        if (BaseRawActivity.getTopActivity() is MainActivity) {
            if (AppStateService.getInstance().isForeground) {
                HomeRepository.requestHomeData(flag)
            }
        }
    }

    /**
     * 是否能进行定位相关的请求
     */
    private fun isLocBasedRequestEnable(): Boolean {
        // Both conditions must hold: the driver's access state is accessible and the location
        // permission check passes.
        return DriverInfoService.getInstance().accessState.isAccessible() && PermissionService.getInstance()
            .checkPermission(
                PermissionService.getInstance().locationPermission.getPermission(),
                false
            )
    }

    /**
     * 开启监听，等待定位信息更新
     */
    private fun observeLocationUntilNoNull() {
        // isLocListenerRegistered is never cleared, so the listener is added at most once per
        // ViewModel, even after onLocationChanged removes it.
        if (!isLocListenerRegistered) {
            isLocListenerRegistered = true
            LocationService.getInstance().addListener(this)
        }
    }

    override fun onLocationChanged(location: DIDILocation) {
        // Only the first fix matters, so the listener is removed at once. The saved flag is sent
        // once and then cleared.
        LocationService.getInstance().removeListener(this)
        if (_pendingRequestFlag != HomeRepository.FLAG_NONE) {
            requestIfOnMain(_pendingRequestFlag)
            _pendingRequestFlag = HomeRepository.FLAG_NONE
        }
        doSomethingAfterGetLocation()
    }

    /**
     * Errors leave the listener registered, so waiting goes on until a fix arrives.
     */
    override fun onLocationError(errorCode: Int, locateErrorInfo: ErrInfo?) {
    }

    override fun onStatusUpdate(provider: String?, status: Int, msg: String?) {
    }

    /**
     * Runs on every refreshAll that already has a last location, and once after the first fix.
     */
    private fun doSomethingAfterGetLocation() {
        hasLoc = true
        ModeSettingsApi.getInstance().refresh()
        BusinessApiManager.getInstance().start()
    }
}
