/*
 * Shows a foldable home-screen card for listen-assistant state. The card has a header with an icon
 * and either a fixed or rotating text, and a body that is either a hot-map card (countdown,
 * address, tags) or a normal card (title, subtitle, button). refresh takes a server AssistantInfo,
 * picks the body by sub-type, stores it in data, then calls renderCardHead, which applies the fold
 * state held in cardStatus and schedules auto-close tasks. Close runnables, the countdown timer
 * and the no-network path all change the shared data and cardStatus and then draw the header
 * again. Clicks go to settings, links, dialogs or the state-detection screen, chosen by sub-type,
 * network and fold state.
 */
package com.didi.sdk.business.core.home.component.widgets.listen

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.business.api.DeepLinkRouter
import com.didi.sdk.business.api.DialogService
import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.InterceptRouter
import com.didi.sdk.business.api.MapServiceProvider
import com.didi.sdk.business.api.ToastServiceProvider
import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowBusinessService
import com.didi.sdk.business.core.assistantwindow.api.AssistantWindowService
import com.didi.sdk.business.core.dispatch.model.DispatchDetailResponse
import com.didi.sdk.business.core.home.ListenCardAction
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.HomeApiImpl
import com.didi.sdk.business.core.home.api.HomeBusinessService
import com.didi.sdk.business.core.home.component.widgets.tag.HHHomeListenIconTagView
import com.didi.sdk.business.core.home.component.widgets.tag.HHHomeListenTextTagView
import com.didi.sdk.business.core.home.model.ListenAssistant
import com.didi.sdk.business.core.home.model.ListenAssistant.ListenCardSubType
import com.didi.sdk.business.core.home.model.ListenAssistant.ListenCardType
import com.didi.sdk.business.core.home.util.HHHomeOmegaUtil
import com.didi.sdk.business.core.hotmap.api.HotMapApiImpl
import com.didi.sdk.business.core.statedetection.api.StateDetectionApi
import com.didi.sdk.business.view.toast.ToastUtils
import com.didi.sdk.foundation.passport.DriverInfoStorage
import com.didi.sdk.tools.imageloader.ImageLoader
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.tools.utils.LocalCountDownTimer
import com.didi.sdk.tools.utils.NetworkSettingUtil
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.peltelin.driver.order_serving.voiceassistant.view.AssistantVerticalScrollingTextView
import com.peltelin.driver.util.MainHandlerUtils
import com.peltelin.driver.util.NetworkUtils
import com.didichuxing.tracklib.cache.network.NetworkManager

/**
 * 首页V2听单助手卡片
 */
class HomeV2ListenAssistantCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, LifecycleObserver {
    private val TAG: String = "HomeV2ListenAssistantCardView"
    /**
     * Re-posts itself for another 3 seconds before it moves on, so the rotation keeps going until
     * stopMsgContentPlay removes it. The index wraps around: with 3 texts and mIndex 2, the next
     * text is index 0. An empty list is skipped, which also avoids a modulo by zero.
     */
    private val msgContentPlayRunnable : Runnable = Runnable {
        startMsgContentPlay()
        if (textBannerList.isNotEmpty()) {
            mIndex += 1
            mIndex %= textBannerList.size
            setCurrentMsgContent(textBannerList[mIndex])
        }
    }
    /**
     * Holds the very list passed to renderTopTextList, which is a head-info list. Later clear/add
     * calls on that list in showNoNetWorkCard or waitLoading therefore change what the rotation
     * cycles through.
     */
    private var textBannerList: MutableList<String> = mutableListOf()
    /**
     * Kept between calls to renderTopTextList and wrapped there, so a shorter new list still
     * starts in range. For example, mIndex 4 with a new list of 3 texts becomes 1.
     */
    private var mIndex = 0
    /**
     * True means unfolded: body visible, unfold arrow, unfold texts. refresh sets it for each new
     * card and the header arrow toggles it. The close tasks and the countdown clear it. Click
     * handlers also read it to choose between the state-detection screen and a direct action.
     */
    private var cardStatus = false
    /**
     * 1 for the card types treated as abnormal, 0 otherwise. It is worked out on each exposure
     * report and reused by the next click report.
     */
    private var detectType: Int = -1
    /**
     * Registered with NetworkManager in init.
     */
    private val networkListener: NetworkListener = NetworkListener(this)
    /**
     * Only the first no-network render in this view's life shows the toast and forces the card
     * open. Later renders keep the current fold state.
     */
    private var firstShowNoNetCard: Boolean = true
    /**
     * Only folds the card. listenCardInfo is kept, so the arrow stays and the card can be unfolded
     * again.
     */
    private val closeNormalCard = Runnable { cardStatus = false
        renderCardHead() }
    /**
     * Clears listenCardInfo as well, so renderCardHead hides the arrow, forces cardStatus false
     * and leaves just the header.
     */
    private val closeHotMapCard = Runnable { cardStatus = false
        data?.listenCardInfo = null
        renderCardHead() }
    /**
     * Same effect as closeHotMapCard, but a separate instance, so the dispatch-task timer can be
     * posted and removed apart from the other two.
     */
    private val closeDispatchTaskCard = Runnable { cardStatus = false
        data?.listenCardInfo = null
        renderCardHead() }
    /**
     * Forces the normal body and fills it from string resources, then writes the no-network
     * sub-type and header texts into the current data. Later clicks and renders therefore treat
     * the card as a network card until refresh replaces data.
     */
    private val showNoNetWorkCard: Runnable = Runnable {
        if (firstShowNoNetCard) {
            ToastServiceProvider.getInstance().showToast("检测到当前网络异常，影响听单，请关注")
            cardStatus = true
        }
        findViewById<View>(R.id.listen_assistant_top_view).visibility = View.VISIBLE
        findViewById<NetImageView>(R.id.head_icon).visibility = View.VISIBLE
        findViewById<NetImageView>(R.id.head_arrow).visibility = View.VISIBLE
        hotMapCard.visibility = View.GONE
        normalCard.visibility = View.VISIBLE
        // Exposure is reported with detect type fixed at 1 and the network sub-type code. The
        // order id is empty when there is no dispatch info.
        HHHomeOmegaUtil.hh_home_error_card_sw(1, ListenCardSubType.DRIVER_NETWORK_STATUS.code, data?.listenCardInfo?.dispatchInfo?.orderId ?: "")
        // Does nothing when data or listenCardInfo is null. In that case the banner click later
        // finds no sub-type and does nothing.
        data?.listenCardInfo?.subType = ListenCardSubType.DRIVER_NETWORK_STATUS.code
        findViewById<KfTextView>(R.id.normal_card_title).text = context.getString(
            R.string.hh_home_kf_home_v2_listen_card_no_net_title)
        findViewById<KfTextView>(R.id.normal_card_sub_title).text = context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_sub_title)
        findViewById<KfTextView>(R.id.normal_card_btn).text = context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_btn)
        val headInfo = data?.headInfo
        // Each header list is reduced to one string. When headInfo is null, the else branches
        // below fall back to the same resource strings.
        headInfo?.unfoldTexts?.clear()
        headInfo?.unfoldTexts?.add(context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_text_no_fold_text_banner))
        headInfo?.foldTexts?.clear()
        headInfo?.foldTexts?.add(context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_text_fold_text_banner))
        if (cardStatus) {
            findViewById<NetImageView>(R.id.head_arrow).setBackgroundResource(R.drawable.hh_home_ic_home_v2_listen_assistant_unfold_arrow)
            // When the list exists it has exactly the one element added above, so index 0 is
            // valid.
            if (headInfo?.unfoldTexts != null) {
                renderTopText(headInfo.unfoldTexts!![0])
            } else {
                renderTopText(context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_text_no_fold_text_banner))
            }
            findViewById<LinearLayout>(R.id.listen_assistant_card).visibility = View.VISIBLE
        } else {
            findViewById<NetImageView>(R.id.head_arrow).setBackgroundResource(R.drawable.hh_home_ic_home_v2_listen_assistant_fold_arrow)
            if (headInfo?.foldTexts != null) {
                renderTopText(headInfo.foldTexts!![0])
            } else {
                renderTopText(context.getString(R.string.hh_home_kf_home_v2_listen_card_no_net_text_fold_text_banner))
            }
            findViewById<LinearLayout>(R.id.listen_assistant_card).visibility = View.GONE
        }
        // Cleared after the first run, so later network losses no longer toast or force the card
        // open.
        firstShowNoNetCard = false
    }
    /**
     * The hot-map button countdown. renderHotMapCardBtn cancels any running one before it makes a
     * new one, and removeAllRunnable cancels it.
     */
    private var countDownTimer: LocalCountDownTimer? = null

    /**
     * The last response accepted by refresh. It is compared with == to skip drawing the same card
     * twice, and it is changed in place by the close tasks, the no-network card and waitLoading.
     */
    private var data: ListenAssistant.AssistantInfo? = null

    /** Assigned in init. */
    private lateinit var homeV2BannerView: AssistantVerticalScrollingTextView
    private lateinit var hotMapCard: RelativeLayout
    private lateinit var normalCard: RelativeLayout

    /** The network state last told by the NetworkListener. */
    private var networkAvailable = true

    /**
     * Inflates the layout straight into this view and wires the click targets that onClick
     * handles.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.hh_home_layout_home_v2_listen_assistant, this, true)
        findViewById<NetImageView>(R.id.head_arrow).setOnClickListener(this)
        findViewById<KfTextView>(R.id.hot_map_btn).setOnClickListener(this)
        findViewById<KfTextView>(R.id.normal_card_btn).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.listen_card_hot_map).setOnClickListener(this)
        homeV2BannerView = findViewById(R.id.head_title_banner)
        homeV2BannerView.setOnClickListener(this)
        hotMapCard = findViewById<RelativeLayout>(R.id.listen_card_hot_map)
        normalCard = findViewById<RelativeLayout>(R.id.listen_card_normal)
        // NetworkManager is set up with this context and given the listener. onDestroy releases
        // it.
        NetworkManager.getInstance().init(context)
        NetworkManager.getInstance().addListener(networkListener)
    }

    /**
     * 主动请求听单助手数据
     */
    private fun requestListenAssistantData() {
        // Only fires the request; nothing in this class waits for its result.
        HomeBusinessService.getInstance().requestListenOrderGuide()
    }

    /**
     * Starts true. refreshCard and showNetworkError keep it current.
     */
    fun isNetworkAvailable(): Boolean = networkAvailable

    /** The network is back: asks for the assistant's state anew. */
    fun refreshCard() {
        networkAvailable = true
        requestListenAssistantData()
    }

    /** The network is lost: shows the no-network card. */
    fun showNetworkError() {
        networkAvailable = false
        renderNoNetCard()
    }

    /**
     * A status of 0 is ignored and data is left alone. A null response has a null status and so
     * goes on to the hide branch: data becomes null and renderCardHead hides the header. A
     * response equal to data is still reported for exposure but is not drawn again.
     */
    fun refresh(response: ListenAssistant.AssistantInfo?) {
        if (response?.status == 0) {
            return
        }
        if (response?.listenCardInfo == null) {
            findViewById<View>(R.id.head_arrow).visibility = GONE
            findViewById<View>(R.id.listen_card_normal).visibility = GONE
            findViewById<View>(R.id.listen_card_hot_map).visibility = GONE
        } else {
            // Reported before the equality check, so the same card pushed again is counted each
            // time.
            reportSwTrackEvent(response)
            if (data == response) {
                return
            }
            // A new card always opens unfolded.
            cardStatus = true
            // Stops the timers of the old card so they cannot fold or clear the new one.
            removeAllRunnable()
            if (!TextUtils.isEmpty(response.toastMessage)) {
                ToastServiceProvider.getInstance().showToast(
                    response.toastMessage,
                    0
                )
            }
            val subType = response.listenCardInfo?.subType
            // These five sub-types use the hot-map body. DISPATCH_TASK_STATUS also gets its own
            // fold-close timer in cardFoldAndUnFold.
            if (subType == ListenCardSubType.DRIVER_LISTEN_STATUS_OFF_LINE_IN_HOT.code
                || subType == ListenCardSubType.DRIVER_LISTEN_STATUS_OFF_LINE_NOT_IN_HOT.code
                || subType == ListenCardSubType.SUPPLY_DEMAND_STATUS_DEFAULT.code
                || subType == ListenCardSubType.SUPPLY_DEMAND_STATUS_NOT_IN_HOT.code
                || subType == ListenCardSubType.DISPATCH_TASK_STATUS.code
            ) {
                renderHotMapCard(response)
            } else if (subType == ListenCardSubType.DRIVER_NETWORK_STATUS.code) {
                renderNoNetCard()
            } else {
                renderNormalCard(response)
            }
        }
        // Must come before renderCardHead, which reads only data.
        data = response
        renderCardHead()
    }

    /**
     * Removes the three close tasks and the countdown. The banner rotation and the no-network task
     * are left as they are.
     */
    private fun removeAllRunnable() {
        Schedulers.removeTaskFromMainThread(closeNormalCard)
        Schedulers.removeTaskFromMainThread(closeHotMapCard)
        Schedulers.removeTaskFromMainThread(closeDispatchTaskCard)
        countDownTimer?.cancel()
    }

    /**
     * 上报异常类卡片的曝光
     */
    private fun reportSwTrackEvent(response: ListenAssistant.AssistantInfo?) {
        // 判断是否是异常卡片,如果是，给卡片充值异常类型（司机-网络辅助授权-app状态听单状态）
        val cardType = response?.listenCardInfo?.cardType
        // The network/location, account, limit and listen-status card types count as abnormal (1).
        // Any other type, or no card, gives 0.
        detectType =
            if (cardType == ListenCardType.NETWORK_LOCATION_STATUS.code || cardType == ListenCardType.DRIVER_ACCOUNT_STATUS.code || cardType == ListenCardType.DRIVER_LIMIT_STATUS.code ||
                cardType == ListenCardType.DRIVER_LISTEN_STATUS.code
            ) 1 else 0
        // Nothing is reported when the card has no sub-type.
        response?.listenCardInfo?.subType?.let {
            HHHomeOmegaUtil.hh_home_error_card_sw(detectType, it, response.listenCardInfo?.dispatchInfo?.orderId ?: "")
        }
    }

    /**
     * 上报异常类卡片的点击
     */
    private fun reportCkTrackEvent() {
        // Reuses the detectType from the last exposure report. A missing button text comes through
        // the string template as the text "null".
        val subType = data?.listenCardInfo?.subType
        subType?.let {
            HHHomeOmegaUtil.hh_home_error_card_ck(detectType, it, "${data?.listenCardInfo?.buttonInfo?.text}", data?.listenCardInfo?.dispatchInfo?.orderId ?: "")
        }
    }

    /**
     * 渲染卡片的头部内容（卡片标题，折叠文案，收起/展开icon）
     */
    private fun renderCardHead() {
        // With no headInfo, the top bar and icon are hidden. The body is hidden only when
        // cardStatus is true; otherwise it is left as it is.
        val headInfo = data?.headInfo
        if (headInfo == null) {
            findViewById<View>(R.id.listen_assistant_top_view).visibility = GONE
            findViewById<NetImageView>(R.id.head_icon).visibility = GONE
            if (cardStatus) {
                findViewById<LinearLayout>(R.id.listen_assistant_card).visibility = GONE
            }
            return
        }
        findViewById<View>(R.id.listen_assistant_top_view).visibility = VISIBLE
        findViewById<NetImageView>(R.id.head_icon).visibility = VISIBLE
        // Without card info there is nothing to unfold, so cardStatus is forced false and
        // cardFoldAndUnFold takes the folded branch.
        if (data?.listenCardInfo != null) {
            findViewById<NetImageView>(R.id.head_arrow).visibility = VISIBLE
        } else {
            cardStatus = false
            findViewById<NetImageView>(R.id.head_arrow).visibility = GONE
        }
        // The remote icon is used when a URL is given. If it fails to load, the bundled drawable
        // is shown and the failure is logged.
        if (headInfo.iconUrl?.isNotEmpty() == true) {
            findViewById<NetImageView>(R.id.head_icon).loadImage(
                headInfo.iconUrl,
                listener = object : ImageLoader.Listener {
                    override fun onSuccess(drawable: Drawable?): Boolean {
                        return false
                    }

                    override fun onFail(): Boolean {
                        findViewById<NetImageView>(R.id.head_icon).loadImage(R.drawable.hh_home_ic_home_v2_listen_assistant)
                        BusinessLogger.getInstance().report("HomeV2ListenAssistantCardView gif Report Fail")
                        return false
                    }

                }
            )
        } else {
            findViewById<NetImageView>(R.id.head_icon).loadImage(R.drawable.hh_home_ic_home_v2_listen_assistant)
        }
        // Runs after the icon so the fold state, texts and timers match the current data.
        cardFoldAndUnFold(headInfo)
    }

    /**
     * 卡片的展开和收起
     */
    private fun cardFoldAndUnFold(headInfo: ListenAssistant.HeadInfo) {
        // A dispatch-task card gets a close timer in either fold state. For example,
        // foldedCloseDelay 5 posts closeDispatchTaskCard after 5000 ms. A null or non-positive
        // delay posts nothing.
        val subType = data?.listenCardInfo?.subType
        if (subType == ListenCardSubType.DISPATCH_TASK_STATUS.code) {
            val foldClose = data?.foldedCloseDelay
            if (foldClose != null && foldClose > 0) {
                Schedulers.executeOnMainThreadDelay(closeDispatchTaskCard, foldClose * 1000)
            }
        }
        // Unfolded: more than one text starts the 3-second rotation, exactly one is shown fixed,
        // and an empty or missing list leaves the banner as it was.
        if (cardStatus) {
            findViewById<NetImageView>(R.id.head_arrow).setBackgroundResource(R.drawable.hh_home_ic_home_v2_listen_assistant_unfold_arrow)
            headInfo.unfoldTexts?.apply {
                if (isNotEmpty()) {
                    if (size > 1) {
                        renderTopTextList(this)
                    } else {
                        renderTopText(this[0])
                    }
                }
            }
            findViewById<LinearLayout>(R.id.listen_assistant_card).visibility = VISIBLE
            // Bottom-component exposure is 0 when unfolded and 1 when folded.
            HHHomeOmegaUtil.hh_home_bottom_com_sw(0)
            if (subType != ListenCardSubType.DISPATCH_TASK_STATUS.code) {
                // 卡片展开时，启动自动关闭倒计时任务
                val unfoldClose: Long = data?.unfoldedCloseDelay?.times(1000) ?: (30 * 1000L) // 取不到服务端配置，默认30s
                // The server delay is in seconds. For example, unfoldedCloseDelay 10 gives 10000
                // ms, after which closeNormalCard folds the card but keeps its content.
                Schedulers.executeOnMainThreadDelay(closeNormalCard, unfoldClose)
            }

        } else {
            // Folded: the same text rules as above, but with foldTexts.
            findViewById<NetImageView>(R.id.head_arrow).setBackgroundResource(R.drawable.hh_home_ic_home_v2_listen_assistant_fold_arrow)
            headInfo.foldTexts?.apply {
                if (isNotEmpty()) {
                    if (size > 1) {
                        renderTopTextList(this)
                    } else {
                        renderTopText(this[0])
                    }
                }
            }
            findViewById<LinearLayout>(R.id.listen_assistant_card).visibility = GONE
            HHHomeOmegaUtil.hh_home_bottom_com_sw(1)
            // Only the four hot-map status sub-types clear themselves when folded.
            // DISPATCH_TASK_STATUS is left out because it is already timed above.
            if (subType == ListenCardSubType.DRIVER_LISTEN_STATUS_OFF_LINE_IN_HOT.code
                || subType == ListenCardSubType.DRIVER_LISTEN_STATUS_OFF_LINE_NOT_IN_HOT.code
                || subType == ListenCardSubType.SUPPLY_DEMAND_STATUS_DEFAULT.code
                || subType == ListenCardSubType.SUPPLY_DEMAND_STATUS_NOT_IN_HOT.code) {
                // 卡片折叠时，启动自动关闭倒计时任务
                val foldClose = data?.foldedCloseDelay?.times(1000) ?: (60 * 1000L) // 取不到服务端配置，默认60s
                // For example, foldedCloseDelay 20 posts closeHotMapCard after 20000 ms, and the
                // card shrinks to its header.
                Schedulers.executeOnMainThreadDelay(closeHotMapCard, foldClose)
            }
        }
    }

    private fun renderNoNetCard() {
        // Posts to the main thread, so the view updates run there whichever thread calls this.
        Schedulers.executeOnMainThread(showNoNetWorkCard)
    }

    /**
     * 渲染普通卡片
     */
    private fun renderNormalCard(response: ListenAssistant.AssistantInfo?) {
        // The title is hidden when blank. The subtitle is always set, so a null subtitle clears
        // old text. The button shows only with non-empty text.
        val cardInfo = response?.listenCardInfo
        findViewById<View>(R.id.listen_card_normal).visibility = VISIBLE
        findViewById<View>(R.id.listen_card_hot_map).visibility = GONE
        if (cardInfo?.title.isNullOrEmpty()) {
            findViewById<KfTextView>(R.id.normal_card_title).visibility = GONE
        } else {
            findViewById<KfTextView>(R.id.normal_card_title).visibility = VISIBLE
            findViewById<KfTextView>(R.id.normal_card_title).text = cardInfo?.title
        }
        findViewById<KfTextView>(R.id.normal_card_sub_title).text = cardInfo?.subTitle
        if (cardInfo?.buttonInfo?.let {
                it.text?.isNotEmpty() == true
            } == true) {
            findViewById<KfTextView>(R.id.normal_card_btn).text = cardInfo.buttonInfo?.text
            findViewById<KfTextView>(R.id.normal_card_btn).visibility = VISIBLE
        } else {
            findViewById<KfTextView>(R.id.normal_card_btn).visibility = GONE
        }
    }

    /**
     * 渲染热区卡片
     */
    private fun renderHotMapCard(response: ListenAssistant.AssistantInfo?) {
        // Shows the hot-map body and hides the normal one, then fills the countdown/button,
        // address and tag areas in turn.
        val cardInfo = response?.listenCardInfo
        val hotMapCardInfo = cardInfo?.hotMapCardInfo
        findViewById<View>(R.id.listen_card_hot_map).visibility = VISIBLE
        findViewById<View>(R.id.listen_card_normal).visibility = GONE

        findViewById<KfTextView>(R.id.hot_map_title).text = hotMapCardInfo?.headTitle

        // 渲染倒计时和右侧按钮
        renderHotMapCardBtn(response)

        // 渲染地址
        renderHotMapAddress(hotMapCardInfo)

        // 渲染标签
        renderHotMapTag(hotMapCardInfo)
    }

    /**
     * 渲染热区卡片右侧的按钮（倒计时和按钮文字）
     */
    private fun renderHotMapCardBtn(response: ListenAssistant.AssistantInfo?) {
        // A countdown that is neither null nor 0 shows the popup and starts a one-second tick. For
        // example, 15 gives 15000 ms, and a tick at 14600 ms shows "14s" because the division
        // truncates. When it finishes, the card is cleared like closeHotMapCard and fresh data is
        // requested.
        val count: Int? = response?.listenCardInfo?.buttonInfo?.countdown
        if (count != null && count != 0) {
            findViewById<KfTextView>(R.id.btn_popup).visibility = VISIBLE
            val totalTime = count * 1000L
            // 如果已经有正在执行的倒计时任务，需要先取消
            countDownTimer?.cancel()
            countDownTimer = object : LocalCountDownTimer(totalTime, 1000L) {
                override fun onTick(l: Long) {
                    val time = (l / 1000).toInt()
                    val btnPopText = "${time}s"
                    findViewById<KfTextView>(R.id.btn_popup).text = btnPopText
                }

                override fun onFinish() {
                    findViewById<KfTextView>(R.id.btn_popup).visibility = GONE
                    cardStatus = false
                    data?.listenCardInfo = null
                    renderCardHead()
                    requestListenAssistantData()
                    countDownTimer?.cancel()
                }
            }
            countDownTimer?.start()
        } else {
            findViewById<KfTextView>(R.id.btn_popup).visibility = GONE
        }

        // The right-hand button shows only when the button text is non-empty.
        if (response?.listenCardInfo?.buttonInfo?.let {
                it.text?.isNotEmpty() == true
            } == true) {
            findViewById<KfTextView>(R.id.hot_map_btn).visibility = VISIBLE
            findViewById<KfTextView>(R.id.hot_map_btn).text = response.listenCardInfo?.buttonInfo?.text
        } else {
            findViewById<KfTextView>(R.id.hot_map_btn).visibility = GONE
        }
    }

    /**
     * 渲染热区卡片的address区域
     */
    private fun renderHotMapAddress(hotMapCardInfo: ListenAssistant.HotMapCardInfo?) {
        // The icon, title and address are each shown only when their value is non-empty, and are
        // hidden otherwise.
        if (!TextUtils.isEmpty(hotMapCardInfo?.iconUrl)) {
            findViewById<NetImageView>(R.id.hot_map_recommend_location_icon).loadImage(hotMapCardInfo?.iconUrl)
            findViewById<NetImageView>(R.id.hot_map_recommend_location_icon).visibility = VISIBLE
        } else {
            findViewById<NetImageView>(R.id.hot_map_recommend_location_icon).visibility = GONE
        }

        if (!TextUtils.isEmpty(hotMapCardInfo?.title)) {
            findViewById<KfTextView>(R.id.hot_map_recommend_location_title).text = hotMapCardInfo?.title
            findViewById<KfTextView>(R.id.hot_map_recommend_location_title).visibility = VISIBLE
        } else {
            findViewById<KfTextView>(R.id.hot_map_recommend_location_title).visibility = GONE
        }

        if (!TextUtils.isEmpty(hotMapCardInfo?.address)) {
            findViewById<KfTextView>(R.id.hot_map_recommend_location_text).text = hotMapCardInfo?.address
            findViewById<KfTextView>(R.id.hot_map_recommend_location_text).visibility = VISIBLE
        } else {
            findViewById<KfTextView>(R.id.hot_map_recommend_location_text).visibility = GONE
        }
    }

    /**
     * 渲染热区卡片的标签区域
     */
    private fun renderHotMapTag(hotMapCardInfo: ListenAssistant.HotMapCardInfo?) {
        // An empty or missing tag list hides the row and skips the layout work below.
        if (hotMapCardInfo?.recommendHotMapList.isNullOrEmpty() == true) {
            findViewById<LinearLayout>(R.id.recommend_list_view).visibility = GONE
            return
        }
        findViewById<LinearLayout>(R.id.recommend_list_view).visibility = VISIBLE
        // The row width is known only after layout. The listener removes itself first, so it runs
        // once for each call.
        findViewById<LinearLayout>(R.id.recommend_list_view).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val recommendList = findViewById<LinearLayout>(R.id.recommend_list_view)
                    recommendList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    findViewById<LinearLayout>(R.id.recommend_list_view).removeAllViews()
                    // Greedy fit: each tag is measured without limits and adds a 6dp right margin
                    // unless it is the last one. It is added only if it fits in the width left. A
                    // tag that does not fit is skipped, but later narrower ones can still be
                    // added. For example, width 300 with tags 120, 200 and 80 wide keeps the first
                    // and third.
                    var totalWidth = findViewById<LinearLayout>(R.id.recommend_list_view).width
                    val end: Int = hotMapCardInfo!!.recommendHotMapList!!.size - 1
                    val viewMarginEnd = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics
                    ).toInt()
                    var left = totalWidth
                    var index: Int = 0
                    for (hotMap in hotMapCardInfo!!.recommendHotMapList!!) {
                        var viewWidth: Int = 0
                        // A text tag when there is no icon URL, otherwise an icon tag.
                        val view = if (TextUtils.isEmpty(hotMap.iconUrl)) HHHomeListenTextTagView(hotMap, context) else HHHomeListenIconTagView(hotMap, context)
                        val layoutParams: MarginLayoutParams = MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        if (index != end) {
                            layoutParams.rightMargin = (viewMarginEnd)
                        }
                        view.layoutParams = layoutParams
                        view.measure(
                            MeasureSpec.makeMeasureSpec(
                                0,
                                MeasureSpec.UNSPECIFIED
                            ),
                            MeasureSpec.makeMeasureSpec(
                                0,
                                MeasureSpec.UNSPECIFIED
                            )
                        )
                        viewWidth = view.measuredWidth
                        viewWidth += layoutParams.rightMargin
                        if (viewWidth <= left) {
                            findViewById<LinearLayout>(R.id.recommend_list_view).addView(view)
                            findViewById<LinearLayout>(R.id.recommend_list_view).visibility = VISIBLE
                            left -= viewWidth
                        }
                        index++
                    }
                }
            },
        )
    }

    /**
     * Taps that ClickUtils counts as too fast are dropped.
     */
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick()) {
            // 快速连续点击
            return
        }
        when (v?.id) {
            // Cancels the normal and hot-map close tasks but not the dispatch one, then toggles.
            // renderCardHead may schedule new ones for the new state. When offline, the no-network
            // card is drawn instead.
            R.id.head_arrow -> {
                Schedulers.removeTaskFromMainThread(closeNormalCard)
                Schedulers.removeTaskFromMainThread(closeHotMapCard)
                cardStatus = !cardStatus
                if (!NetworkUtils.isNetworkConnected(context)) {
                    renderNoNetCard()
                } else {
                    renderCardHead()
                }
            }
            R.id.hot_map_btn -> {
                val url = data?.listenCardInfo?.buttonInfo?.jumpUrl
                reportCkTrackEvent()
                clickHotMapCardBtn(url)
            }
            // Offline goes to network settings; online, clickCardHead handles the card's sub-type.
            // The click is reported in both cases.
            R.id.normal_card_btn -> {
                if (!NetworkUtils.isNetworkConnected(context)) {
                    NetworkSettingUtil.jumpNetWorkSetting(context, null)
                } else {
                    data?.listenCardInfo?.subType?.let { clickCardHead(it) }
                }
                reportCkTrackEvent()
            }
            // Routes the hot-map deep link only when the card gives a link type.
            R.id.listen_card_hot_map, R.id.listen_card_normal -> {
                val type = data?.listenCardInfo?.hotMapCardInfo?.type
                if (type != null) {
                    DeepLinkRouter.getInstance().route(data?.listenCardInfo?.hotMapCardInfo?.url, type, "")
                }
            }
            // Offline: when unfolded, opens state detection with 2; when folded, opens network
            // settings. When online, clickNormalCardBtn decides.
            R.id.head_title_banner -> {
                // 无网络处理
                if (!NetworkUtils.isNetworkConnected(context)) {
                    if (cardStatus) {
                        StateDetectionApi.getInstance().open(context, 2)
                    } else {
                        NetworkSettingUtil.jumpNetWorkSetting(context, null)
                    }
                    return
                }
                data?.listenCardInfo?.subType?.let { clickNormalCardBtn(it) }
            }
            else -> {

            }

        }
    }

    /**
     * A jump URL takes priority: http(s) URLs go to ActionLauncher and anything else is routed as
     * a deep link. Without a URL, the sub-code picks the action, and any code not listed opens
     * state detection.
     */
    private fun clickCardHead(subCode: String) {
        // 如果有直接跳转链接，就跳转
        val url = data?.listenCardInfo?.buttonInfo?.jumpUrl
        if (!url.isNullOrEmpty()) {
            if (url.startsWith("https://") || url.startsWith("http://")) {
                ActionLauncher.getInstance().launch(context ?: ContextProviderService.getInstance().context, url)
            } else {
                DeepLinkRouter.getInstance().route(Uri.parse(url))
            }
        } else {
            if (subCode == ListenCardSubType.DRIVER_NETWORK_STATUS.code || subCode == ListenCardSubType.NETWORK_LOCATION_STATUS_ANDROID.code) {
                NetworkSettingUtil.jumpNetWorkSetting(context, null)
            } else if (subCode == ListenCardSubType.MESSAGE_NOTIFICATION_STATUS_ANDROID.code) {
                // 判断是否有悬浮窗权限
                showOpenSuspendedWindowDialog()
            } else if (subCode == ListenCardSubType.REALTIME_DEST_STATUS_DEFAULT.code) {
                // 实时单，点击关闭在途单按钮
                closeOnTheWayOrder()
            } else if (subCode == ListenCardSubType.AUTO_GRAB_STATUS_DEFAULT.code || subCode == ListenCardSubType.AUTO_GRAB_STATUS_VALUE_ORDER.code) {
                showAutoGrabDialog()
            } else {
                StateDetectionApi.getInstance().open(context, 2)
            }

        }
    }

    /**
     * An accepted dispatch task opens HomeApiImpl with the order id, or the driver id when there
     * is none, and hands the URL to the callback. Otherwise the URL is launched or routed, and
     * without a URL the hot map opens at the card's coordinates. A context that is not a
     * FragmentActivity passes null.
     */
    private fun clickHotMapCardBtn(url: String?) {
        if (data?.listenCardInfo?.subType == ListenCardSubType.DISPATCH_TASK_STATUS.code) {
            if (data?.listenCardInfo?.dispatchInfo?.status == DispatchDetailResponse.DispatchTaskStatus.ACCEPT.code) {
                HomeApiImpl.getInstance().open(data?.listenCardInfo?.dispatchInfo?.orderId
                    ?: DriverInfoStorage.getInstance().driverId, HotMapCardClickCallback(url))
                return
            }
        }
        if (!url.isNullOrEmpty()) {
            if (url.startsWith("https://") || url.startsWith("http://")) {
                ActionLauncher.getInstance().launch(context, url)
            } else {
                DeepLinkRouter.getInstance().route(Uri.parse(url))
            }
        } else {
            // 直接打开热区页面
            val lat: Double? = data?.listenCardInfo?.hotMapCardInfo?.lat
            val lng: Double? = data?.listenCardInfo?.hotMapCardInfo?.lng
            if (lat != null && lng != null) {
                val locationInfo = MapServiceProvider.LocationInfo(lat, lng, data?.listenCardInfo?.hotMapCardInfo?.address)
                HotMapApiImpl.getInstance().show(context as? FragmentActivity, locationInfo)
            } else {
                // Shown when either coordinate is missing.
                InterceptRouter.getInstance().showToast("经纬度异常，请稍后重试")
            }
        }
    }

    /**
     * The common rule: when unfolded, the listed sub-types open state detection; when folded, they
     * take their direct action. The limit sub-type does nothing when folded. The dispatch sub-type
     * routes its deep link in either state.
     */
    private fun clickNormalCardBtn(code: String) {
        if (code == ListenCardSubType.DRIVER_NETWORK_STATUS.code || code == ListenCardSubType.NETWORK_LOCATION_STATUS_ANDROID.code) {
            if (cardStatus) {
                StateDetectionApi.getInstance().open(context, 2)
            } else {
                NetworkSettingUtil.jumpNetWorkSetting(context, null)
            }
        } else if (code == ListenCardSubType.MESSAGE_NOTIFICATION_STATUS_ANDROID.code) {
            if (cardStatus) {
                StateDetectionApi.getInstance().open(context, 2)
            } else {
                // 判断是否有悬浮窗权限
                showOpenSuspendedWindowDialog()
            }
        } else if (code == ListenCardSubType.DRIVER_LIMIT_STATUS_DEFAULT.code) {
            // 如果异常限制
            if (cardStatus) {
                StateDetectionApi.getInstance().open(context, 2)
            }
        } else if (code == ListenCardSubType.REALTIME_DEST_STATUS_DEFAULT.code) {
            // 实时单
            if (cardStatus) {
                StateDetectionApi.getInstance().open(context, 2)
            } else {
                closeOnTheWayOrder()
            }
        } else if (code == ListenCardSubType.AUTO_GRAB_STATUS_DEFAULT.code || code == ListenCardSubType.AUTO_GRAB_STATUS_VALUE_ORDER.code) {
            // 如果是自动抢单，判断开关状态
            if (cardStatus) {
                StateDetectionApi.getInstance().open(context, 2)
            } else {
                showAutoGrabDialog()
            }
        } else if (code == ListenCardSubType.DISPATCH_TASK_STATUS.code) {
            val type = data?.listenCardInfo?.hotMapCardInfo?.type
            if (type != null) {
                DeepLinkRouter.getInstance().route(data?.listenCardInfo?.hotMapCardInfo?.url, type, "")
            }
        } else {
            StateDetectionApi.getInstance().open(context, 2)
        }
    }

    /**
     * Stops the rotation and shows one fixed text. A null text changes nothing, so any rotation
     * keeps running.
     */
    private fun renderTopText(str: String?) {
        str?.let {
            stopMsgContentPlay()
            homeV2BannerView.setText(it)
        }

    }

    /**
     * Stopping before starting leaves exactly one pending post of the rotation task.
     */
    private fun renderTopTextList(list: MutableList<String>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        stopMsgContentPlay()
        textBannerList = list
        mIndex %= list.size
        setCurrentMsgContent(textBannerList[mIndex])
        startMsgContentPlay()
    }

    private fun stopMsgContentPlay() {
        MainHandlerUtils.removeCallbacks(msgContentPlayRunnable)
    }

    private fun startMsgContentPlay() {
        MainHandlerUtils.postDelayed(msgContentPlayRunnable, 3 * 1000L)
    }

    private fun setCurrentMsgContent(msg: String) {
        homeV2BannerView.setText(msg)
    }

    /**
     * Builds a two-button dialog from dialogInfo.buttons entries 0 and 1. A missing entry gives a
     * disabled button with no text. Action type 1 sends the button-status list with the
     * value-order code and then shows the loading text.
     */
    private fun showAutoGrabDialog() {
        // 如果是自动抢单，判断开关状态
        val dialogInfo = data?.listenCardInfo?.dialogInfo
        DialogService.getInstance().show(context, DialogServiceProvider.DialogInfo.Builder()
            .setTitle(dialogInfo?.title)
            .setContent(dialogInfo?.messageId)
            .setType(1)
            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setStyle(2)
                .setEnabled(dialogInfo?.buttons?.get(0)?.enabled == true)
                .setText(dialogInfo?.buttons?.get(0)?.text)
                .build())
            .addButton(DialogServiceProvider.DialogInfo.DialogButtonInfo.Builder()
                .setStyle(1)
                .setEnabled(dialogInfo?.buttons?.get(1)?.enabled == true)
                .setText(dialogInfo?.buttons?.get(1)?.text)
                .build())
            .build(), object : DialogServiceProvider.ButtonClickCallback {
            override fun onClick(actionType: Int, buttonIndex: Int, url: String?) {
                when (actionType) {
                    1 -> {
                        val buttonInfo = data?.listenCardInfo?.buttonStatusList
                        buttonInfo?.apply {
                            ListenCardAction.trackButtonStatus(this, ListenCardSubType.AUTO_GRAB_STATUS_VALUE_ORDER.code)
                            waitLoading()
                        }
                    }
                }
            }
        })
    }

    /**
     * Only registers the window callback. When the window is shown, a success toast appears and
     * new data is requested; when it is hidden, an error toast appears.
     */
    private fun showOpenSuspendedWindowDialog() {
        val service = AssistantWindowBusinessService.getInstance()
        service.setCallback(object : AssistantWindowService.AssistantWindowCallback {
            override fun onWindowShown(activity: Activity?) {
                ToastUtils.show(R.string.hh_home_new_state_detect_message_notify_success)
                requestListenAssistantData()
            }

            override fun onWindowHidden(activity: Activity?) {
                InterceptRouter.getInstance().showToast(R.string.hh_home_new_state_detect_auto_grab_error_tips)
            }
        })
    }

    /**
     * Does nothing when the card has no button-status list. Otherwise it sends that list with the
     * real-time destination code and shows the loading text.
     */
    private fun closeOnTheWayOrder() {
        val buttonInfo = data?.listenCardInfo?.buttonStatusList
        buttonInfo?.apply {
            ListenCardAction.trackButtonStatus(this, ListenCardSubType.REALTIME_DEST_STATUS_DEFAULT.code)
            waitLoading()
        }
    }

    /**
     * Runs on ON_DESTROY of whatever lifecycle this observer is added to. It releases
     * NetworkManager and cancels the close tasks and the countdown.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        NetworkManager.getInstance().release()
        removeAllRunnable()
    }

    /**
     * Replaces both header lists with the single loading string and shows the one that matches the
     * fold state. renderTopText stops any rotation first.
     */
    private fun waitLoading() {
        val headInfo = data?.headInfo
        headInfo?.foldTexts?.clear()
        headInfo?.foldTexts?.add(context.getString(R.string.hh_home_kf_home_v2_listen_card_loading_title))
        headInfo?.unfoldTexts?.clear()
        headInfo?.unfoldTexts?.add(context.getString(R.string.hh_home_kf_home_v2_listen_card_loading_title))
        if (cardStatus) {
            val unfoldTexts = data?.headInfo?.unfoldTexts
            unfoldTexts?.apply {
                renderTopText(this[0])
            }
        } else {
            val foldTexts = data?.headInfo?.foldTexts
            foldTexts?.apply {
                renderTopText(this[0])
            }
        }
    }

    companion object {
        private const val IN_ORDER_LISTEN_FROM_HOME_V2 = 2
    }
}
