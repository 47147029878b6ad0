/*
 * Shows a full-screen dimmed overlay that loads the card named by the "card_id" query entry,
 * renders it, and adds it with a close button, or shows a retry panel if that fails. showDialog
 * drives the flow: it creates the container once, then starts a main-scope coroutine that requests
 * and renders the card through a CACasperManager, and reports the outcome through renderCompletion
 * and tracking events. closeDialog cancels that scope, detaches the container and releases the
 * manager. After that, no later showDialog can start new work, because the scope stays cancelled.
 * Handlers registered at construction let the card close the dialog, send result data to the page
 * context, or remove the close button.
 */
package com.didi.casper.core.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.didi.casper.core.CACasperManager
import com.didi.casper.core.R
import com.didi.casper.core.base.protocol.CAProtocolUtils
import com.didi.casper.core.base.util.ca_dp2px
import com.didi.casper.core.business.model.CACasperCardModel
import com.didi.casper.core.config.CACasperManagerConfig
import com.didi.casper.core.fragment.CAPageContext
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CACasperDialogContainer(val context: Context, val query: Map<String, Any?>, val config: CACasperManagerConfig? = null) {
    private var isLoading = false
    /**
     * Called with false both when the card id is empty and when the request or render fails. The
     * view passed is always the container, never the card view itself.
     */
    var renderCompletion: ((success: Boolean, view: View?) -> Unit)? = null
    var delegate: CACasperDialogDelegate? = null
    private var currentCardModel: CACasperCardModel? = null

    // 容器视图
    private var containerView: ConstraintLayout? = null

    // 错误重试视图
    private var errorRetryView: CADialogErrorView? = null

    // 默认关闭按钮
    private var defaultCloseView: TextView

    /**
     * Parsed from the "casper_retry_type" query string. A missing or non-numeric value falls back
     * to the default type, which suppresses the retry panel.
     */
    private val retryType: Int

    /**
     * Share of the container height taken by the retry panel. It defaults to 0.5 and is clamped to
     * at least 0.1, so "0.05" becomes 0.1 and "abc" becomes 0.5.
     */
    private var halfRetryPercentage: Float

    private val casperManager: CACasperManager

    private val scope = MainScope()

    private val urlQuery = mutableMapOf<String, Any?>()
    private var pageContext: CAPageContext? = null

    init {
        val closeTextView = TextView(context).apply {
            text = "关闭"
            setTextColor(Color.WHITE)
            val horizontalPadding = 15f.ca_dp2px()
            val verticalPadding = 5f.ca_dp2px()
            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = 30f.ca_dp2px()
                marginEnd = 15f.ca_dp2px()
            }
            setBackgroundResource(R.drawable.ca_default_close_button_bg)
            // The dialog is closed first and tracked afterwards. A null card model adds no extra
            // track params, leaving only card_id.
            setOnClickListener {
                closeDialog()
                val map = mutableMapOf<String, Any?>()
                map["card_id"] = query["card_id"] as? String
                map.putAll(currentCardModel?.getTrackParams() ?: mutableMapOf())
                CAProtocolUtils.onCAEvent("tech_casper_monitor_dialog_v2_error_close_ck", map)
            }
        }
        defaultCloseView = closeTextView

        urlQuery.putAll(query)
        // The page context travels inside the query map under this key and supplies both the
        // result callback and the page params merged into the render data.
        pageContext = urlQuery["CAPageContextKey"] as? CAPageContext

        val retryType = urlQuery["casper_retry_type"] as? String
        this.retryType = retryType?.toIntOrNull() ?: CACasperDialogRetryType.default.value
        val retryPercentage = urlQuery["casper_half_retry_percentage"] as? String
        var halfRetryPercentage = retryPercentage?.toFloatOrNull() ?: 0.5f
        if (halfRetryPercentage < 0.1f) {
            halfRetryPercentage = 0.1f
        }
        this.halfRetryPercentage = halfRetryPercentage
        // Without a supplied config, the manager uses a 5000 ms timeout.
        casperManager = CACasperManager(context, config ?: CACasperManagerConfig(timeout = 5000L))
        casperManager.registerHandler("closeDialog") { _, _ ->
            closeDialog()
        }
        casperManager.registerHandler("setResultData") { params, _ ->
            pageContext?.resultCallback?.invoke(params)
        }
        casperManager.registerHandler("hideCloseButton") { _, _ ->
            if (containerView?.indexOfChild(defaultCloseView) != -1) {
                containerView?.removeView(defaultCloseView)
            }
        }
    }

    private fun initContainerView() {
        // Returning early here lets retries reuse the same container.
        if (containerView != null) return
        // A delegate that also implements the container-view delegate can supply its own
        // container; otherwise a plain ConstraintLayout is used.
        val containerView = (delegate as? CACasperDialogContainerViewDelegate)?.createDialogContainer()
            ?: ConstraintLayout(context)
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        containerView.setBackgroundColor(Color.parseColor("#44000000"))
        // consumes clicks on the dimmed background
        containerView.setOnClickListener { }
        containerView.layoutParams = params
        this.containerView = containerView
    }

    fun closeDialog() {
        // Cancelling stops a pending request from adding views after the dialog is gone.
        scope.cancel()
        containerView?.removeAllViews()
        (containerView?.parent as? ViewGroup)?.apply {
            // runCatching swallows any exception thrown while detaching the container.
            runCatching {
                removeView(containerView)
            }
        }
        casperManager.release()
    }

    fun showDialog() {
        // isLoading stays true until the attempt ends, and the retry panel ignores taps while it
        // is set.
        isLoading = true
        initContainerView()
        val cardId = urlQuery["card_id"] as? String
        if (cardId.isNullOrEmpty()) {
            CAProtocolUtils.logDebug("$this renderDialogContentView request cardId is null or empty")
            showErrorRetryView()
            renderCompletion?.invoke(false, containerView)
            return
        }
        scope.launch {
            // A null model or a null rendered view both lead to the failure branch below.
            val cardModel = casperManager.requestCard(cardId, urlQuery)
            currentCardModel = cardModel
            val cardView = cardModel?.let { casperManager.renderCard(it, getRenderJSON(it.data)) }
            if (cardView == null) {
                showErrorRetryView()
                renderCompletion?.invoke(false, containerView)
                return@launch
            }
            isLoading = false
            // Removes the panel left by an earlier failed attempt. The close button is added after
            // the card so it draws on top.
            errorRetryView?.let { containerView?.removeView(it) }
            containerView?.addView(cardView)
            containerView?.addView(defaultCloseView)
            CAProtocolUtils.logEvent("tech_casper_monitor_dialog_v2_render_result", getTrackParams(true))
            renderCompletion?.invoke(true, containerView)
        }
    }

    private fun showErrorRetryView() {
        CAProtocolUtils.logEvent("tech_casper_monitor_dialog_v2_render_result", getTrackParams(false))
        CAProtocolUtils.onCAEvent("tech_casper_monitor_dialog_v2_render_fail", getTrackParams(false))
        isLoading = false
        CAProtocolUtils.logDebug("$this retry_type:$retryType")
        // With the default type, a failure is only logged and tracked, leaving an empty dimmed
        // overlay.
        if (retryType == CACasperDialogRetryType.default.value) {
            return
        }

        // The panel is created lazily once and reused for every later failure.
        if (errorRetryView == null) {
            val errorView = CADialogErrorView(context)
            // Zero-size constraints plus a percent height pin the panel to the bottom across the
            // full width. For example, 0.5 on a 1600 px container gives an 800 px panel.
            val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                matchConstraintPercentHeight = halfRetryPercentage
            }
            errorView.setBackgroundResource(R.drawable.ca_dialog_retry_half_bg)
            errorView.layoutParams = params
            errorView.setOnClickListener {
                if (isLoading) return@setOnClickListener
                showDialog()
            }
            errorRetryView = errorView
            errorView.setCloseDialogViewClickListener {
                closeDialog()
            }
        }

        if (errorRetryView != null) {
            errorRetryView!!.showErrView()
            // Adding a view that already has a parent throws, so a repeat failure only refreshes
            // the existing panel.
            if (containerView?.indexOfChild(errorRetryView!!) != -1) return
            containerView?.addView(errorRetryView!!)
        }
    }

    /**
     * Page params go in first, then the card's "data" entry, so card data wins on duplicate keys.
     * For example, {a:1,b:2} plus {b:3} gives {a:1,b:3}.
     */
    private fun getRenderJSON(cardMap: Map<String, Any?>?): Map<String, Any?> {
        val queryParams = pageContext?.pageParams
        val datas = cardMap?.get("data") as? Map<String, Any?>
        val combinedMap = mutableMapOf<String, Any?>()
        if (queryParams != null) {
            combinedMap.putAll(queryParams)
        }
        if (datas != null) {
            combinedMap.putAll(datas)
        }
        return combinedMap
    }

    private fun getTrackParams(renderSuccess: Boolean): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        map["card_id"] = query["card_id"] as? String
        map.putAll(currentCardModel?.getTrackParams() ?: mutableMapOf())
        // type is 1 for a successful render and 0 for a failure.
        map["type"] = if (renderSuccess) 1 else 0
        return map
    }
}
