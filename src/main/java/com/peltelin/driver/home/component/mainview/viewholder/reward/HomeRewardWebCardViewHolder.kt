/*
 * A list-item holder that puts a web view inside its item view, loads a card URL into it, and
 * sizes the card from a width-to-height ratio. Both bind and bindPartial set the ratio through
 * bindViewRatio and then load through loadUrl. The ratio can come from auto-adjust, server data or
 * the page bridge, and a stored priority keeps a lower source from overriding a higher one. Load
 * errors and render-process crashes destroy the web view, and the next loadUrl creates a new one.
 * Remote experiment params set the starting source, whether server ratios are used, the default
 * ratio and crash handling.
 */
package com.peltelin.driver.home.component.mainview.viewholder.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.LinearLayout
import com.didi.sdk.business.api.AbTestManager
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.foundation.hybrid.view.OnWebRenderProcessGoneListener
import com.didi.sdk.foundation.hybrid.view.SimpleFusionWebView
import com.didi.sdk.foundation.tools.ResourceHelper
import com.didi.sdk.tools.utils.ViewUtils
import com.didichuxing.apollo.sdk.ApolloSdk
import com.peltelin.driver.R
import com.peltelin.driver.home.HomeViewModel
import com.peltelin.driver.home.component.mainview.HomeListAdapter
import com.peltelin.driver.home.component.mainview.viewholder.webviewclient.CustomWebViewClient
import com.peltelin.driver.home.component.mainview.viewholder.webviewclient.OnCustomWebViewLoadListener
import com.peltelin.driver.home.model.HomeRewardInfo

class HomeRewardWebCardViewHolder
constructor(itemView: View) : HomeListAdapter.AbsViewHolder(itemView),
        SimpleFusionWebView.OnViewSizeChangedListener,
        OnWebRenderProcessGoneListener,
        OnCustomWebViewLoadListener {

    // The hashCode suffix lets log lines from different holders be told apart.
    private val TAG = "HomeWebViewHolder -> ${hashCode()}"
    // Set after the one forced reload in onLoadFinished, so that reload's own finish event does
    // not start another.
    private var mForceReloadFlag = false
    private var mWebView: SimpleFusionWebView? = null
    // Last ratio from the server or the bridge; 0 means none yet. It is kept across binds, so a
    // bind without a ratio reuses it.
    private var mCardRatio = 0.0F
    // Compared numerically in adjustViewRatio, so the constant values below set the priority.
    private var mCurrentAdjustControlSource = AdjustControlSource.NONE

    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
    annotation class AdjustControlSource {
        companion object {
            /**
             * Priority rises with the value: NONE < AUTO_ADJUST < SERVER < H5_BRIDGE.
             */
            const val NONE = -1
            const val AUTO_ADJUST = 0
            const val SERVER = 1
            const val H5_BRIDGE = 2
        }
    }

    init {
        // Unless wrap_content_enable is 1, including when the experiment is missing, the holder
        // starts at SERVER, and AUTO_ADJUST can then never take over.
        mCurrentAdjustControlSource = if (ApolloSdk
                        .getToggle(
                                HomeViewModel.HHDRIVER_UPDATE_REWARD_WEB_SIZE)
                        .getExperiment()
                        ?.getParam("wrap_content_enable", 0) != 1) {
            AdjustControlSource.SERVER
        } else {
            AdjustControlSource.AUTO_ADJUST
        }
    }

    override fun bindPartial(payloads: MutableMap<String, Any?>) {
        // A missing or non-Float "r" becomes 0, which falls back to the stored ratio.
        bindViewRatio(payloads["r"] as? Float ?: 0.0F)
        // The URL is reloaded only when "u" is present; a null value under it still ensures the
        // web view but loads nothing.
        if (payloads.containsKey("u")) {
            loadUrl(payloads["u"] as String?)
        }

    }

    override fun bind(itemData: HomeListAdapter.ItemData, position: Int) {
        // Debug builds fail fast, while release builds log the mismatch and leave the item
        // unbound.
        if (itemData.type != HomeListAdapter.TYPE_WEB_CARD) {
            val message = "The type(${itemData.type}) mismatch, expect type is 10"
            if (AppInfoService.getInstance().isDebug()) {
                throw IllegalStateException(message)
            } else {
                BusinessLogger.getInstance().error(message)
            }
            return
        }
        val homeWebCardData = itemData.data as HomeRewardInfo.RewardContent.WebCard
        bindViewRatio(homeWebCardData.cardRatio)
        loadUrl(homeWebCardData.contentUrl)
    }

    private fun loadUrl(url: String?) {
        ensureWebViewInstance()
        // The web view is ensured first so one destroyed by an error or crash is rebuilt before
        // loading.
        url?.let(::performLoadUrl)
    }

    private fun bindViewRatio(serverRatio: Float) {
        // For example, a first bind with 0.4 sizes at SERVER; a later bind with 0 reapplies 0.4
        // under whatever source is current.
        if (serverRatio > 0) {
            mCardRatio = serverRatio
            adjustViewRatio(mCardRatio, AdjustControlSource.SERVER)
        } else {
            adjustViewRatio(mCardRatio, mCurrentAdjustControlSource)
        }
    }

    private fun adjustViewRatio(expectRatio: Float, @AdjustControlSource source: Int) {
        // A source never overrides one with a higher priority
        if (source < mCurrentAdjustControlSource) {
            return
        }
        // The source sticks: once H5_BRIDGE is set, SERVER calls return early.
        mCurrentAdjustControlSource = source
        when (source) {
            AdjustControlSource.H5_BRIDGE,
            AdjustControlSource.SERVER -> {
                val config = ApolloSdk.getToggle(
                        HomeViewModel
                                .HHDRIVER_UPDATE_REWARD_WEB_SIZE)
                        .getExperiment()
                // Elvis binds tighter than ==, so this is true only when isSupportRatioSet is
                // exactly 1.
                val isSupportRatio = config?.getParam("isSupportRatioSet", 0) ?: 0 == 1
                // A missing or non-positive defaultRatio falls back to DEFAULT_CARD_RATIO.
                val configDefaultRatio = config?.getParam("defaultRatio", 0.0F)?.toFloat()
                        ?.takeIf { it > 0 } ?: DEFAULT_CARD_RATIO
                // With support on, an expectRatio of 0.4 is used as given; with support off or an
                // expectRatio of 0, the default is used.
                val ratio = if (isSupportRatio && expectRatio > 0) expectRatio else configDefaultRatio
                updateViewHeight(itemView, ratio * 1.0F)
            }
            AdjustControlSource.AUTO_ADJUST -> {
                // Auto-adjust leaves the height to the existing layout params and only shows the
                // item.
                setItemVisible(true)
            }
            else -> {
            }
        }
    }

    private fun updateViewHeight(view: View, viewRatio: Float) {
        val height = getCardHeight(viewRatio).toInt()
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            this.height = height
            view.layoutParams = this
            view.visibility = View.VISIBLE
            view.requestLayout()
            return
        }
        (LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)).run {
            setMargins(PADDING_LEFT, PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM)
            view.layoutParams = this

        }
        view.visibility = View.VISIBLE
        view.requestLayout()
    }

    private fun getCardHeight(cardRation: Float): Float {
        // Width excludes the side margins and is clamped at 0. For example, at 1080 px wide with
        // 45 px margins: 990 × 0.55 = 544.5, truncated to 544.
        return cardRation * (ViewUtils.getScreenWidth() - PADDING_LEFT - PADDING_RIGHT).coerceAtLeast(0)
    }

    private fun destroyWebView() {
        val parent = itemView as? ViewGroup ?: return
        // No web view means nothing to tear down.
        val webView = mWebView ?: return
        BusinessLogger.getInstance().info(TAG, "destroyWebView")
        webView.destroy()
        parent.removeView(webView)
        // Clearing the field makes the next ensureWebViewInstance rebuild.
        mWebView = null
    }

    private fun ensureWebViewInstance() {
        val parent = itemView as? ViewGroup
        // The holder reuses the web view only when one is held and the item view has children;
        // otherwise it rebuilds.
        if (parent == null || (parent.childCount > 0 && mWebView != null)) {
            BusinessLogger.getInstance().info(TAG, "ensureWebViewInstance cancel")
            return
        }
        BusinessLogger.getInstance().info(TAG, "ensureWebViewInstance reCreate")
        // This clears any inflated children or a stale web view before adding the new one.
        parent.removeAllViews()
        val webView = SimpleFusionWebView(parent.context).apply {
            setOnRenderProcessGoneListener(this@HomeRewardWebCardViewHolder)
            setOnViewSizeChangedListener(this@HomeRewardWebCardViewHolder)
            parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // The client reports load results back through onLoadError and onLoadFinished.
            webViewClient = CustomWebViewClient(this@HomeRewardWebCardViewHolder, this)
        }
        mWebView = webView
    }

    private fun performLoadUrl(url: String) {
        // Reset so that each new URL gets one forced reload.
        mForceReloadFlag = false
        mWebView?.loadUrl(url)
    }

    override fun onLoadError() {
        // The card keeps its current height; only the web view is discarded until the next load.
        destroyWebView()
    }

    override fun onLoadFinished() {
        if (AbTestManager.getInstance().getToggle(
                        HomeViewModel.HHDRIVER_HOME_WEBVIEW_FORCE_REFRESH).allow()
                && !mForceReloadFlag) {
            mForceReloadFlag = true
            // A JavaScript reload of the current page; its finish event sees the flag and stops.
            mWebView?.loadUrl("javascript:window.location.reload( true )")
        }
    }

    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail, isRunningOnForeground: Boolean): Boolean {
        val crashConfig = ApolloSdk.getToggle(
                HomeViewModel.
                HHDRIVER_UPDATE_REWARD_WEB_SIZE)
                .getExperiment()
        // Destroys and hides the card and returns true only when the param for the current
        // foreground state is 1; otherwise it returns false and leaves the web view in place.
        return if ((isRunningOnForeground && crashConfig?.getParam("resolve_crash_on_foreground", 0) == 1) ||
                (!isRunningOnForeground && crashConfig?.getParam("resolve_crash_on_background", 0) == 1)) {
            BusinessLogger.getInstance().info(TAG, "onRenderProcessGone remove self")
            destroyWebView()
            setItemVisible(false)
            true
        } else {
            false
        }
    }

    override fun onViewSizeChangedByBridge(ratio: Float) {
        // There is no positivity check: a bridge ratio of 0 still claims H5_BRIDGE, and the size
        // falls back to the default ratio.
        mCardRatio = ratio
        adjustViewRatio(ratio, AdjustControlSource.H5_BRIDGE)
    }

    companion object {
        private const val DEFAULT_CARD_RATIO = 0.55F
        private val LAYOUT_ID = R.layout.hh_main_layout_home_reward_web_container

        /**
         * Resolved once, when the companion is initialized.
         */
        private val PADDING_LEFT = ResourceHelper.getDimensionPixelSize(R.dimen._15_dp)
        private val PADDING_TOP = ResourceHelper.getDimensionPixelSize(R.dimen._5_dp)
        private val PADDING_RIGHT = ResourceHelper.getDimensionPixelSize(R.dimen._15_dp)
        private val PADDING_BOTTOM = ResourceHelper.getDimensionPixelSize(R.dimen._7_dp)

        fun build(layoutInflater: LayoutInflater, root: ViewGroup?): HomeRewardWebCardViewHolder =
                HomeRewardWebCardViewHolder(layoutInflater.inflate(LAYOUT_ID, root, false))
    }

}
