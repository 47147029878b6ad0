/*
 * Collects the driver home screen's data by starting network calls chosen by a bit mask of flags,
 * filling one HomePageInfo and reporting it through a RequestCallback once every counted call has
 * answered. requestHomeData starts a RequestHandler when none is requesting; otherwise the new
 * flags are ORed into a queued handler instead of starting a second batch. Each handler counts its
 * outstanding calls, and InnerCallback lowers that count after each answer, so the finish fires at
 * zero unless the handler was cancelled or is over 30 seconds old. It also caches the index menu
 * string and holds the mode-settings button flag.
 */
package com.peltelin.driver.home

import androidx.annotation.IntDef
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.CityInfo
import com.didi.sdk.business.api.CityServiceProvider
import com.didi.sdk.business.api.PreferenceFactory
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider.SetOnlineStatusResponse.RightsRecommend
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb
import com.didi.sdk.foundation.net.BaseNetResponse
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.passport.DriverInfoStorage
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil
import com.peltelin.driver.home.api.HomeApi.fetchActivities
import com.peltelin.driver.home.api.HomeApi.fetchGeoReverse
import com.peltelin.driver.home.api.HomeApi.fetchHeatMap
import com.peltelin.driver.home.api.HomeApi.fetchIndexMenu
import com.peltelin.driver.home.banner.model.PopupBannerItem
import com.peltelin.driver.home.banner.model.PopupBannerItem.Data
import com.peltelin.driver.home.banner.model.PopupBannerItem.Data.Type
import com.peltelin.driver.home.component.mainview.widgets.header.HomeLocationRefreshButton
import com.peltelin.driver.home.model.HomeLocNetResponse
import com.peltelin.driver.home.model.HomePageInfo
import com.peltelin.driver.home.model.HomePopInfo
import com.peltelin.driver.home.model.HomeResponse
import com.peltelin.driver.home.model.HomeRewardInfo
import com.peltelin.driver.home.model.NIndexMenuResponse
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import org.greenrobot.eventbus.EventBus

object HomeRepository {

    private const val TAG = "HomeRepository -> "

    /**
     * Each flag is a single bit, so flags combine with or: FLAG_REQUEST_HOME_DATA or
     * FLAG_REQUEST_REWARD gives 0x000A.
     */
    const val FLAG_NONE = 0x0000

    /**
     * 请求首页数据。
     */
    const val FLAG_REQUEST_HOME_DATA = 0x0002

    /**
     * 仅请求首页数据。
     */
    const val FLAG_REQUEST_HOME_DATA_ONLY = 0x0004

    /**
     * 请求奖励数据。
     */
    const val FLAG_REQUEST_REWARD = 0x0008

    /**
     * 请求热力图数据。
     */
    const val FLAG_REQUEST_HOT_MAP_INFO = 0x0020

    /**
     * 获取消息屏蔽信息
     */
    const val FLAG_ACQUIRE_BLOCK_MSG = 0x0040

    /**
     * 请求定位信息。
     */
    const val FLAG_REQUEST_LOC_INFO = 0x0200

    /**
     * Preference store "home_config"; its only key here is "index_menu_info", written and read by
     * setIndexMenuInfo and getIndexMenuInfo.
     */
    private val mStorage = PreferenceFactory.getInstance().getStore("home_config")

    /**
     * pendingRequest holds the running batch, which requestHomeData checks and cancelAllRequest
     * cancels; request holds the queued batch that collects merged flags.
     */
    private var pendingRequest: RequestHandler? = null
    private var request: RequestHandler? = null

    // 设置时包装回调：请求结束后执行排队中的请求
    private var callback: RequestCallback? = null
        set(value) {
            // The stored callback is always the wrapper, even when null is set, so finishing a
            // request also starts the merged queued request and makes it the current one.
            field = CallbackWrapper(value)
        }

    /** The request in flight (the wrapper clears it once it has finished). */
    fun setCurrentRequest(handler: RequestHandler?) {
        pendingRequest = handler
    }

    /** The request queued behind the one in flight, holding the flags merged meanwhile. */
    fun getPendingRequest(): RequestHandler? = request

    fun setPendingRequest(handler: RequestHandler?) {
        request = handler
    }

    /**
     * Mutable inside the object and exposed to observers only as read-only LiveData.
     */
    private val mModeSettingsShowFlag = MutableLiveData<Boolean>()
    val modeSettingsShowFlag: LiveData<Boolean> = mModeSettingsShowFlag

    /**
     * The assignment goes through the property setter, so the stored value is the wrapper, not the
     * callback passed in.
     */
    fun setRequestCallback(callback: RequestCallback?) {
        this.callback = callback
    }

    /**
     * Only the running handler is cancelled and dropped; a queued handler in request stays as it
     * is.
     */
    fun cancelAllRequest() {
        pendingRequest?.cancel()

        pendingRequest = null
    }

    /**
     * The property initializer skips the setter, so callback is null until setRequestCallback
     * runs: debug builds then throw from requireNotNull, and release builds log and return.
     */
    fun requestHomeData(@RequestFlag flag: Int) {
        if (AppInfoService.getInstance().isDebug()) {
            BusinessLogger.getInstance().d("HomeRepository -> requestHomeData: isDebuggable")
            requireNotNull(callback)
        } else if (callback == null) {
            BusinessLogger.getInstance().d("HomeRepository -> requestHomeData: callback == null")
            return
        }
        // isRequesting is false for a null handler and for one that is cancelled, expired or at a
        // zero count; in those cases a fresh handler replaces the reference without the old one
        // being cancelled.
        if (pendingRequest?.isRequesting() == true) {
            BusinessLogger.getInstance().d("HomeRepository -> requestHomeData: isRequesting")
            mergeIntoRequest(flag)
        } else {
            pendingRequest = RequestHandler(HomePageInfo(flag), callback!!).apply {
                performRequest()
            }
        }
    }

    /**
     * The queued handler is not started here. Example: a queued flag of 0x0002 merged with 0x0020
     * becomes 0x0022; with no queued handler, a new one is created carrying just this flag.
     */
    private fun mergeIntoRequest(flag: Int) {
        val request = this.request
        if (request != null) {
            request.merge(flag)
        } else {
            this.request = RequestHandler(HomePageInfo(flag), callback!!)
        }
    }

    /**
     * Writes only on change so observers are not notified again with the same value; assigning
     * value means this runs on the main thread.
     */
    fun updateModeSettingBtnVisibility(showFlag: Boolean) {
        if (modeSettingsShowFlag.value != showFlag) {
            mModeSettingsShowFlag.value = showFlag
        }
    }

    /**
     * Null input gives null, while an empty or all-blank list gives an empty list. Entries with a
     * null or blank displayH5Url are dropped before mapping.
     */
    fun parsePopupData(rightsRecommend: ArrayList<RightsRecommend>?): List<PopupBannerItem>? {
        if (rightsRecommend == null) {
            return null
        }
        return rightsRecommend.filter {
            !it.displayH5Url.isNullOrBlank()
        }.map {
            // The type is fixed to H5_CUSTOM_WIDTH, so the when below always picks displayH5Url.
            val type: Type = Type.H5_CUSTOM_WIDTH
            val displayUrl = when (type) {
                Type.IMAGE -> it.pic_url
                Type.H5, Type.H5_CUSTOM_WIDTH -> it.displayH5Url
            }
            // The ratio is clamped: 0 or below becomes 1.33, 2.5 becomes 1.8, and 1.5 stays 1.5.
            val ratio = if (it.h5DisplayRatio <= 0) {
                // 兜底策略
                1.33f
            } else if (it.h5DisplayRatio > 1.8) {
                // 设置比例上限
                1.8f
            } else {
                it.h5DisplayRatio
            }
            Data(
                it.id,
                type,
                displayUrl,
                it.to_page_link,
                it.logData,
                ratio,
                it.zxActMainPart,
                null,
                null,
                null
            )
        }.map {
            PopupBannerItem(it)
        }
    }

    fun setIndexMenuInfo(content: String?) {
        mStorage.put("index_menu_info", content)
    }

    fun getIndexMenuInfo(): String? {
        return mStorage.get("index_menu_info", null)
    }

    /**
     * Example: clearFlag(0x0222, 0x0020) gives 0x0202, and hasFlag(0x0022, 0x0020) is true because
     * the infix and binds tighter than !=; hasFlag is true when any bit of target is set.
     */
    fun clearFlag(origin: Int, target: Int) = origin and target.inv()

    fun hasFlag(origin: Int, target: Int) = origin and target != 0

    /**
     * Restricts Int parameters to these flags for lint; FLAG_NONE is not among them.
     */
    @IntDef(
        value = [FLAG_REQUEST_HOME_DATA, FLAG_REQUEST_HOME_DATA_ONLY,
            FLAG_REQUEST_HOT_MAP_INFO, FLAG_ACQUIRE_BLOCK_MSG, FLAG_REQUEST_REWARD, FLAG_REQUEST_LOC_INFO])
    @Retention(AnnotationRetention.RUNTIME)
    annotation class RequestFlag

    /**
     * Adapts NetRequestCallback so every answer first checks cancellation. A dropped answer calls
     * onDropped and does not lower the count, so a cancelled or expired batch never reaches its
     * finish through these callbacks.
     */
    abstract class InnerCallback<M : HomeResponse<*>>(
        val performDecrement: () -> Int,
        var isRequestCancelled: () -> Boolean
    ) : NetRequestCallback<M> {

        final override fun onReceiveError(requestId: String?, response: BaseNetResponse?) {
            if (isRequestCancelled()) return onDropped()
            onFail(response)
            performDecrement()
        }

        final override fun onReceiveResponse(requestId: String?, response: M?) {
            if (isRequestCancelled()) return onDropped()
            // A null response, a non-zero errno or null data all go to onResponseError, which may
            // receive null.
            if (response?.errno == 0 && response.data != null) {
                onResponseSuccess(response)
            } else {
                onResponseError(response)
            }
            // The count is lowered after the hooks, so dataContainer is already filled when a zero
            // count triggers onRequestFinish.
            performDecrement()
        }

        abstract fun onResponseSuccess(response: M)

        abstract fun onResponseError(response: M?)

        abstract fun onFail(response: BaseNetResponse?)

        /** An answer that came after the request was cancelled or had expired. */
        open fun onDropped() {
        }

    }

    interface RequestCallback {

        fun onRequestFinish(homePageInfo: HomePageInfo)
    }

    /**
     * Runs one batch of calls for a single HomePageInfo; the flag field of that HomePageInfo says
     * which calls to make and is narrowed when a call cannot be started.
     */
    class RequestHandler(
        private val dataContainer: HomePageInfo,
        private var callback: RequestCallback? = null
    ) {

        companion object {
            /**
             * Example: a handler built at time t is expired from t + 30001 ms on, and from then on
             * isCancelled is true.
             */
            private const val EXPIRED_DURATION = 30 * 1000L
        }

        private val expiredTime = System.currentTimeMillis() + EXPIRED_DURATION

        /**
         * requestCount is the number of counted calls still outstanding; it is reset to 0 when
         * performRequest starts.
         */
        private val requestCount = AtomicInteger(0)
        /**
         * Handles returned by the fetch calls, passed to NetManager.cancel. rewardRequest receives
         * the location call's handle and cityRequest the reward call's handle.
         */
        private var headerRequest: Any? = null
        private var rewardRequest: Any? = null
        private var cityRequest: Any? = null
        private var hotMapRequest: Any? = null

        private val isCancel = AtomicBoolean(false)

        /**
         * Runs on the sequential scheduler. A fetch that returns a handle raises the count; a
         * fetch that returns null leaves the count alone and clears its flag, so the flag field
         * reports only what was really requested.
         */
        fun performRequest() {
            Schedulers.executeSequencely {
                requestCount.set(0)
                // 首页入口
                if (hasFlag(FLAG_REQUEST_HOME_DATA) || hasFlag(FLAG_REQUEST_HOME_DATA_ONLY)) {
                    headerRequest = requestHeaderInfo()?.apply { requestCount.incrementAndGet() } ?: let {
                        clearFlag(FLAG_REQUEST_HOME_DATA)
                        clearFlag(FLAG_REQUEST_HOME_DATA_ONLY)
                    }
                }
                // 中台奖励
                if (hasFlag(FLAG_REQUEST_REWARD)) {
                    // The reward request waits for a city to be known; it is counted only when the
                    // city listener fires, so a finish can be reported before the reward request
                    // starts. The listener serves this request once and then unregisters itself.
                    CityInfo.getInstance().registerListener(object : CityServiceProvider.CityListener {
                        // A cleared city ends the reward part without any call and without
                        // touching the count.
                        override fun onCityCleared() {
                            CityInfo.getInstance().unregisterListener(this)
                            clearFlag(FLAG_REQUEST_REWARD)
                        }

                        override fun onCityChanged(cityId: String) {
                            CityInfo.getInstance().unregisterListener(this)
                            cityRequest = requestRewardInfo()?.apply { requestCount.incrementAndGet() } ?: let {
                                clearFlag(FLAG_REQUEST_REWARD)
                            }
                        }
                    })
                }
                // 热力图
                if (hasFlag(FLAG_REQUEST_HOT_MAP_INFO)) {
                    hotMapRequest = requestHotMapInfo()?.apply { requestCount.incrementAndGet() }
                        ?: let {
                        clearFlag(FLAG_REQUEST_HOT_MAP_INFO)
                    }
                }

                // 请求地理位置信息
                if (hasFlag(FLAG_REQUEST_LOC_INFO)) {
                    rewardRequest = requestLocInfo()?.apply { requestCount.incrementAndGet() } ?: let {
                        clearFlag(FLAG_REQUEST_LOC_INFO)
                    }
                }

                // 数据消息屏蔽
                if (hasFlag(FLAG_ACQUIRE_BLOCK_MSG)) {
                    // Example: with only FLAG_ACQUIRE_BLOCK_MSG set, the count goes 0 to 1 to 0
                    // inside this call, so onRequestFinish fires before performRequest returns.
                    acquireBlockMessages()
                }
            }
        }

        /**
         * Only ORs bits into the container; no call is started, so a bit takes effect only where
         * the flags are read later.
         */
        fun merge(flag: Int) {
            dataContainer.flag = dataContainer.flag or flag
        }

        fun isRequesting() = !isCancelled() && requestCount.get() > 0

        fun isCancelled(): Boolean = isCancel.get() || isExpired()

        private fun isExpired() = System.currentTimeMillis() > expiredTime

        /**
         * Runs on the same sequential scheduler as performRequest and is idempotent through
         * isCancel. Dropping the callback means no finish can be reported even if a count still
         * reaches zero.
         */
        fun cancel() {
            Schedulers.executeSequencely {
                if (isCancel.get()) return@executeSequencely
                isCancel.set(true)
                callback = null
                NetManager.getInstance().cancel(rewardRequest)
                NetManager.getInstance().cancel(headerRequest)
                NetManager.getInstance().cancel(cityRequest)
                NetManager.getInstance().cancel(hotMapRequest)
            }
        }

        /**
         * Since the reward call is counted only when the city listener fires, the count can reach
         * zero, rise again and reach zero a second time, so this can report a finish twice.
         */
        private fun decrement(): Int {
            val result = requestCount.decrementAndGet()
            if (result <= 0) {
                callbackRequestFinish()
            }
            return result
        }

        /**
         * Skipped once the handler is cancelled or past its 30 second lifetime.
         */
        private fun callbackRequestFinish() {
            if (!isCancelled()) {
                callback?.onRequestFinish(dataContainer)
            }
        }

        private fun hasFlag(@RequestFlag target: Int) = HomeRepository.hasFlag(dataContainer.flag, target)

        private fun clearFlag(@RequestFlag target: Int) {
            dataContainer.flag = HomeRepository.clearFlag(dataContainer.flag, target)
        }

        // 数据消息屏蔽
        private fun acquireBlockMessages() {
            // The count is raised before the synchronous database read so the decrement that
            // follows stays balanced; an empty or null result is stored as null.
            requestCount.incrementAndGet()
            val messages = HHHomeMsgDb.getBlockMsgs()
            dataContainer.blockMessages = if (messages.isNullOrEmpty()) null else messages
            if (isCancelled()) return
            // If the handler was cancelled during the read, the return above skips the decrement
            // and the finish.
            decrement()
        }

        private fun requestHeaderInfo() = fetchIndexMenu(
            false,
            object: InnerCallback<NIndexMenuResponse>(
                performDecrement = { decrement() },
                isRequestCancelled = { isCancelled() }
            ) {
                // Units that TextUtil reports as empty are replaced with "" before the list is
                // copied into the container. The registered state is set to true only when
                // regStatus is 1.
                override fun onResponseSuccess(response: NIndexMenuResponse) {
                    response.data?.dataInfo?.forEach {
                        if (TextUtil.isEmpty(it.unit)) {
                            it.unit = ""
                        }
                    }
                    dataContainer.dataInfo = response.data?.dataInfo
                    dataContainer.indexMenuData = response.data
                    dataContainer.driverInfo = response.data?.driverInfo
                    dataContainer.quickLinks = response.data?.quickLinks
                    DriverInfoStorage.getInstance().setRegistered(response.data?.driverInfo?.regStatus == 1)
                }

                // An error response still leaves a fallback DriverInfo with regStatus 1 and an
                // empty title image.
                override fun onResponseError(response: NIndexMenuResponse?) {
                    dataContainer.driverInfo = NIndexMenuResponse.Data.DriverInfo().apply {
                        regStatus = 1
                        titleImgUrl = ""
                    }
                }

                // On failure the same fallback is set, and the container is also tagged and marked
                // loadFinished.
                override fun onFail(response: BaseNetResponse?) {
                    dataContainer.driverInfo = NIndexMenuResponse.Data.DriverInfo().apply {
                        regStatus = 1
                        titleImgUrl = ""
                    }
                    dataContainer.requestTag()
                    dataContainer.loadFinished = true
                }
            }
        )

        private fun requestHotMapInfo() = fetchHeatMap(object :
            InnerCallback<HomePopInfo>(performDecrement = { decrement() }, isRequestCancelled = { isCancelled() }) {
            override fun onResponseError(response: HomePopInfo?) {
            }

            override fun onResponseSuccess(response: HomePopInfo) {
                // Heat map data is kept only when its status is 1; otherwise hotMapInfo becomes
                // null.
                dataContainer.hotMapInfo = response.hotMapInfo?.takeIf { it.status == 1 }
            }

            override fun onFail(response: BaseNetResponse?) {
            }
        })

        private fun requestRewardInfo() = fetchActivities(object :
            InnerCallback<HomeRewardInfo>(performDecrement = { decrement() }, isRequestCancelled = { isCancelled() }) {
            override fun onResponseSuccess(response: HomeRewardInfo) {
                val data = response.data
                // Card groups are limited to those not hidden, and a list left empty is stored as
                // null.
                dataContainer.rewardInfo = HomePageInfo.RewardInfo(
                    data?.head,
                    data?.cardGroups?.filter { !it.isHidden }?.takeIf { it.isNotEmpty() }
                )

                // Only banners with an image are kept, and an empty result leaves bannerInfo null.
                dataContainer.bannerInfo = data?.banners?.filter { !it.isImageEmpty }
                    ?.takeIf { it.isNotEmpty() }?.let { activityBannerInfos ->
                        HomePageInfo.BannerInfo().apply {
                            this.banners = activityBannerInfos
                        }
                    }

                // The activity's own cards list is replaced by the cards that have a content URL;
                // if none remain the whole activity is null, otherwise fillDefaults is called on
                // it.
                dataContainer.newDriverActivity = data?.newDriverActivity?.apply {
                    cards = cards?.filter { !it.isContentUrlEmpty }
                }?.takeIf { !it.cards.isNullOrEmpty() }?.apply {
                    fillDefaults()
                }

                dataContainer.rewardCards = data?.rewardCards?.filter { !it.isContentUrlEmpty }
                    ?.takeIf { it.isNotEmpty() }

                // Every h5 card gets fillDefaults; unlike the lists above, an empty list is kept
                // as empty.
                dataContainer.h5CardArea = data?.h5CardArea?.onEach {
                    it.fillDefaults()
                }
            }

            // A failed reward call tags the container and marks it loadFinished, as the header
            // call does on failure.
            override fun onFail(response: BaseNetResponse?) {
                dataContainer.requestTag()
                dataContainer.loadFinished = true
            }

            override fun onResponseError(response: HomeRewardInfo?) {
            }
        })

        /**
         * A loading event is posted before fetching; every outcome, a skipped request and a
         * dropped answer too, posts the matching stop event so the refresh button does not stay
         * in loading.
         */
        private fun loadingEnded() = EventBus.getDefault().postSticky(HomeLocationRefreshButton.LoadingStatus(false))

        /**
         * postSticky returns Unit, which is never null, so the let always runs; the result is the
         * geo call's handle, or null after loading is ended when fetchGeoReverse returns none,
         * which makes performRequest clear FLAG_REQUEST_LOC_INFO.
         */
        private fun requestLocInfo() = EventBus.getDefault().postSticky(HomeLocationRefreshButton.LoadingStatus(true))?.let {
            fetchGeoReverse(object :
                InnerCallback<HomeLocNetResponse>(performDecrement = {
                    decrement()
                }, isRequestCancelled = {
                    isCancelled()
                }) {
                override fun onResponseError(response: HomeLocNetResponse?) {
                    loadingEnded()
                }

                override fun onResponseSuccess(response: HomeLocNetResponse) {
                    dataContainer.locInfo = response.data
                    loadingEnded()
                }

                override fun onFail(response: BaseNetResponse?) {
                    loadingEnded()
                }

                override fun onDropped() {
                    loadingEnded()
                }
            }) ?: run {
                loadingEnded()
                null
            }
        }
    }
}
