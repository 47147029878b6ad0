/*
 * Shows a reward card as a web page inside a SimpleFusionWebView and sizes the card's height from
 * a width ratio. bind and bindPartial pass a ratio and a URL. The ratio goes through bindViewRatio
 * to adjustViewRatio, which ignores sources ranked below the current one; updateViewHeight then
 * sets the height to the ratio times the screen width minus the side padding.
 * ensureWebViewInstance creates the web view lazily before each load, and it is destroyed on a
 * load error or, when remote config allows, on a render-process crash. The holder is its own load,
 * size-change and crash listener, so web view callbacks feed back into the same ratio state.
 */
package com.didi.sdk.business.core.home.component.viewholder.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.LinearLayout
import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.core.home.HHHomeListAdapter
import com.didi.sdk.business.core.home.HomeApolloKeys
import com.didi.sdk.business.core.home.R
import com.didi.sdk.business.core.home.api.HomeItemViewType
import com.didi.sdk.business.core.home.component.viewholder.webviewclient.CustomWebViewClient
import com.didi.sdk.business.core.home.component.viewholder.webviewclient.OnCustomWebViewLoadListener
import com.didi.sdk.business.core.home.model.HomeRewardInfo
import com.didi.sdk.foundation.hybrid.view.OnWebRenderProcessGoneListener
import com.didi.sdk.foundation.hybrid.view.SimpleFusionWebView
import com.didi.sdk.foundation.tools.ResUtils
import com.didi.sdk.tools.utils.ViewUtils
import com.didichuxing.apollo.sdk.ApolloSdk
import com.didichuxing.apollo.sdk.IExperiment
import com.didichuxing.apollo.sdk.IToggle
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

class HomeRewardWebCardViewHolder(itemView: View) :
    HHHomeListAdapter.AbsViewHolder(itemView),
    OnCustomWebViewLoadListener,
    SimpleFusionWebView.OnViewSizeChangedListener,
    OnWebRenderProcessGoneListener {

    // Higher values take precedence in adjustViewRatio.
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
    annotation class AdjustControlSource {
        /**
         * adjustViewRatio compares these numerically. NONE (-1) accepts every source. Once
         * H5_BRIDGE (2) is set, later SERVER (1) or AUTO_ADJUST (0) calls are ignored.
         */
        companion object {
            const val NONE = -1
            const val AUTO_ADJUST = 0
            const val SERVER = 1
            const val H5_BRIDGE = 2
        }
    }

    private val TAG = "HomeWebViewHolder -> ${hashCode()}"

    /**
     * Limits onLoadFinished to one forced reload per load; performLoadUrl clears it.
     */
    private var forceReloadFlag = false
    private var webView: SimpleFusionWebView? = null
    /**
     * Last ratio from the server or the bridge, reused when a bind arrives without a positive
     * ratio.
     */
    private var cardRatio = 0f

    /**
     * Priority floor for adjustViewRatio; it only rises, since adjustViewRatio assigns it only
     * when the new source is not lower.
     */
    private var currentAdjustControlSource = AdjustControlSource.NONE

    init {
        val toggle: IToggle =
            ApolloSdk.getToggle(HomeApolloKeys.HHDRIVER_UPDATE_REWARD_WEB_SIZE)
        val experiment: IExperiment? = toggle.getExperiment()
        // A missing experiment or a flag other than 1 starts at SERVER, so AUTO_ADJUST requests
        // are then ignored; only a flag of 1 starts at AUTO_ADJUST.
        currentAdjustControlSource = if (experiment?.getParam("wrap_content_enable", 0) != 1) {
            AdjustControlSource.SERVER
        } else {
            AdjustControlSource.AUTO_ADJUST
        }
    }

    /**
     * A missing or non-Float "r" becomes 0, which falls back to the stored cardRatio. A URL is
     * loaded only when the "u" key exists; a null value still creates the web view but loads
     * nothing.
     */
    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        bindViewRatio(payloads["r"] as? Float ?: 0f)

        if (payloads.containsKey("u")) {
            loadUrl((payloads["u"] as String?))
        }
    }

    override fun bind(itemData: HomeItemViewType.ItemData, position: Int) {
        // Type 10 is the only type this holder renders: a mismatch throws in debug builds, is
        // logged in release builds, and the bind is skipped.
        if (itemData.type != 10) {
            val errorMsg =
                "The type(${itemData.type}) mismatch, expect type is 10"
            if (AppInfoService.getInstance().isDebug()) {
                throw java.lang.IllegalStateException(errorMsg)
            } else {
                BusinessLogger.getInstance().error(errorMsg)
            }
            return
        }

        val webCard = itemData.data as HomeRewardInfo.Data.WebCard
        bindViewRatio(webCard.ratio)
        loadUrl(webCard.url)
    }

    /**
     * The web view is ensured even for a null URL, so the container holds a web view after every
     * bind.
     */
    private fun loadUrl(url: String?) {
        ensureWebViewInstance()

        url?.let {
            performLoadUrl(it)
        }
    }

    /**
     * A positive server ratio is stored and applied as SERVER. Otherwise the stored ratio is
     * reapplied under the current source; for example, after the bridge set 0.6, a bind with 0
     * reapplies 0.6 at H5_BRIDGE.
     */
    private fun bindViewRatio(serverRatio: Float) {
        if (serverRatio > 0) {
            cardRatio = serverRatio
            adjustViewRatio(serverRatio, AdjustControlSource.SERVER)
        } else {
            adjustViewRatio(cardRatio, currentAdjustControlSource)
        }
    }

    private fun adjustViewRatio(expectRatio: Float, source: Int) {
        if (source < currentAdjustControlSource) {
            return
        }

        currentAdjustControlSource = source
        var viewRatio = 0f

        when (source) {
            // viewRatio stays 0 here, so the height check below skips resizing and only visibility
            // changes.
            AdjustControlSource.AUTO_ADJUST -> {
                setCardVisible(true)
            }
            AdjustControlSource.SERVER, AdjustControlSource.H5_BRIDGE -> {
                // 取apollo远程控制的下发比例和服务端下发比例
                val toggle: IToggle =
                    ApolloSdk.getToggle(HomeApolloKeys.HHDRIVER_UPDATE_REWARD_WEB_SIZE)
                val experiment = toggle.getExperiment()

                var isSupportRatioSet = false

                // Only when this flag is 1 may a caller's ratio override the default ratio.
                if (experiment?.getParam("isSupportRatioSet", 0) == 1) {
                    isSupportRatioSet = true
                }

                // Falls back to 0.55 when there is no experiment or defaultRatio is missing or not
                // positive.
                val ratio = if (experiment == null) {
                    DEFAULT_CARD_RATIO
                } else {
                    experiment.getParam("defaultRatio", 0f)
                        ?.takeIf { it > 0 } ?: DEFAULT_CARD_RATIO
                }

                // 如果不支持或未传递默认高度，采用服务的默认比例，否则采用下发比例
                viewRatio = if (isSupportRatioSet && expectRatio > 0) {
                    expectRatio
                } else {
                    ratio
                }
            }
        }

        // For example, with the flag at 1 and an expected ratio of 0.6 the card uses 0.6; with the
        // flag at 0 it uses defaultRatio or 0.55.
        if (viewRatio > 0) {
            updateViewHeight(itemView, viewRatio * 1f)
        }
    }

    private fun updateViewHeight(view: View, viewRatio: Float) {
        val cardHeight = getCardHeight(viewRatio).toInt()

        // Existing margin params keep their margins and only the height changes. Any other params
        // are replaced by LinearLayout params that use the padding constants as margins.
        val marginLayoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams

        if (marginLayoutParams != null) {
            marginLayoutParams.height = cardHeight
            view.layoutParams = marginLayoutParams
            view.visibility = View.VISIBLE
            view.requestLayout()
            return
        }

        // margin
        val params =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight)

        params.setMargins(
            PADDING_LEFT,
            PADDING_TOP,
            PADDING_RIGHT,
            PADDING_BOTTOM
        )

        view.layoutParams = params
        view.visibility = View.VISIBLE
        view.requestLayout()
    }

    private fun getCardHeight(cardRation: Float): Float {
        val screenWidth = ViewUtils.getScreenWidth()
        val paddingLeft: Int =
            PADDING_LEFT
        val paddingRight: Int =
            PADDING_RIGHT
        // Example: a 1080 px screen with 45 px on each side gives 990 px; ratio 0.55 gives 544.5,
        // which updateViewHeight truncates to 544. The floor of 0 keeps very narrow screens from
        // giving a negative height.
        val widthAvailable = (screenWidth - paddingLeft - paddingRight).coerceAtLeast(0)

        return cardRation * widthAvailable
    }

    private fun destroyWebView() {
        // Does nothing without a ViewGroup root or a live web view. Clearing the field makes the
        // next ensureWebViewInstance build a new one.
        val rootLayout = itemView as? ViewGroup ?: return

        webView?.let {
            BusinessLogger.getInstance().debug(TAG, "destroyWebView")
            it.destroy()
            rootLayout.removeView(webView)
            webView = null
        }
    }

    private fun performLoadUrl(url: String) {
        // Each new URL gets its own forced reload in onLoadFinished.
        forceReloadFlag = false
        webView?.loadUrl(url)
    }

    override fun onLoadError() {
        destroyWebView()
    }

    override fun onLoadFinished() {
        val webViewExperiment =
            AbTestManager.getInstance().getExperiment(HomeApolloKeys.rewardWebExperiment())
        // The reload fires onLoadFinished again; the flag, already true, stops a reload loop.
        if (webViewExperiment.allow() && !forceReloadFlag) {
            forceReloadFlag = true
            // 强制重新载入页面
            webView?.loadUrl("javascript:window.location.reload( true )")
        }
    }

    override fun onRenderProcessGone(
        view: WebView,
        detail: RenderProcessGoneDetail,
        isRunningOnForeground: Boolean
    ): Boolean {
        val toggle: IToggle =
            ApolloSdk.getToggle(HomeApolloKeys.HHDRIVER_UPDATE_REWARD_WEB_SIZE)
        val experiment: IExperiment? = toggle.getExperiment()

        // Separate flags decide for foreground and background crashes. true is returned only after
        // the web view is destroyed and the card hidden; false leaves handling to the caller.
        if (isRunningOnForeground && experiment?.getParam("resolve_crash_on_foreground", 0) == 1
            || !isRunningOnForeground && experiment?.getParam("resolve_crash_on_background", 0) == 1
        ) {
            BusinessLogger.getInstance().debug(TAG, "onRenderProcessGone remove self")
            destroyWebView()
            setCardVisible(false)
            return true
        }
        return false
    }

    /**
     * The bridge ratio is stored and applied at top priority. A non-positive ratio still wins the
     * priority check but falls back to the default ratio.
     */
    override fun onViewSizeChangedByBridge(ratio: Float) {
        cardRatio = ratio
        adjustViewRatio(ratio, AdjustControlSource.H5_BRIDGE)
    }

    private fun ensureWebViewInstance() {
        val rootLayout = itemView as? ViewGroup

        if (rootLayout == null) {
            BusinessLogger.getInstance().debug(TAG, "ensureWebViewInstance cancel")
            return
        }

        // A new view is built when the container is empty or the field was cleared. removeAllViews
        // first drops any children left from the inflated layout or an earlier instance.
        if (rootLayout.childCount <= 0 || webView == null) {
            BusinessLogger.getInstance().debug(TAG, "ensureWebViewInstance reCreate")

            rootLayout.removeAllViews()

            val fusionWebView = SimpleFusionWebView(rootLayout.context)
            fusionWebView.setOnRenderProcessGoneListener(this)
            fusionWebView.setOnViewSizeChangedListener(this)

            rootLayout.addView(
                fusionWebView,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )

            // The client receives this holder, which is how onLoadError and onLoadFinished reach
            // it.
            fusionWebView.webViewClient = CustomWebViewClient(this, fusionWebView)
            webView = fusionWebView
        } else {
            BusinessLogger.getInstance().debug(TAG, "ensureWebViewInstance cancel")
        }
    }

    companion object {
        /**
         * Width-to-height ratio used when remote config gives no positive ratio or disallows
         * caller ratios.
         */
        private const val DEFAULT_CARD_RATIO = 0.55f

        private val LAYOUT_ID = R.layout.hh_home_layout_reward_web_container

        /**
         * Read once when the class loads. Used both as layout margins and to subtract from the
         * width in getCardHeight.
         */
        private val PADDING_LEFT = ResUtils.getDimensionPixelSize(R.dimen._15_dp)

        private val PADDING_TOP = ResUtils.getDimensionPixelSize(R.dimen._5_dp)

        private val PADDING_RIGHT = ResUtils.getDimensionPixelSize(R.dimen._15_dp)

        private val PADDING_BOTTOM = ResUtils.getDimensionPixelSize(R.dimen._7_dp)

        fun build(
            layoutInflater: LayoutInflater,
            root: ViewGroup?
        ): HomeRewardWebCardViewHolder {
            // attachToRoot is false so the adapter, not the inflater, attaches the item view.
            return HomeRewardWebCardViewHolder(layoutInflater.inflate(LAYOUT_ID, root, false))
        }

    }
}
