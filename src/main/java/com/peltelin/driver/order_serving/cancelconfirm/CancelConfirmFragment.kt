/*
 * Shows a cancel-confirmation page built from a ReassignInfo and an order id passed in the
 * fragment arguments. If either is missing the page closes at once. The two bottom buttons either
 * close the page or ask the presenter to cancel the order. The content comes from a Hummer
 * template when the toggle allows it, and from a native layout otherwise or when rendering fails.
 * While the view exists, a local broadcast receiver forwards a fixed set of actions to the
 * presenter.
 */
package com.peltelin.driver.order_serving.cancelconfirm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.didi.hummer.render.style.HummerLayout
import com.didi.sdk.business.api.ActionLauncher
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.LoadingManager
import com.didi.sdk.business.api.PopupParams
import com.didi.sdk.business.view.base.BaseFragment
import com.didi.sdk.business.view.titlebar.TitleBarInTrip
import com.didi.sdk.foundation.tools.BroadcastUtil
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.widgets.KfTextView
import com.didi.sdk.tools.widgets.NetImageView
import com.google.gson.Gson
import com.lorretro.libdynamic.hummer.render.HummerRenderCallback
import com.lorretro.libdynamic.hummer.render.HummerRenderer
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.passengerinfo.model.PreCancelInfoResponse
import com.peltelin.driver.order_serving.tripend.widget.BottomButtonsView
import com.peltelin.driver.order_serving.ServingOmegaUtil
import com.peltelin.driver.order_serving.serving.util.FragmentNavigator
import com.peltelin.driver.util.TrackUtil
import kotlin.jvm.JvmStatic

class CancelConfirmFragment : BaseFragment<CancelConfirmPresenter>(), View.OnClickListener {

    private lateinit var mTitlebar: TitleBarInTrip
    private lateinit var mFlContentContainer: FrameLayout
    private lateinit var mBottomBtns: BottomButtonsView

    /**
     * Created on first use; allow() chooses Hummer or native content, and getParam supplies the
     * template address.
     */
    private val mHummerToggle by lazy(CancelConfirmFragmentMHummerToggleClosure)
    /**
     * Lazy so the inflater is taken from the context at first use, which renderNativeContentView
     * only reaches after checking that context is non-null.
     */
    private val mLayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * Set only in initData, before any button is wired, so the confirm button's cancelOrder call
     * receives it.
     */
    private var mOid: String? = null

    override fun createPresenterGroup() = CancelConfirmPresenter(activity, arguments)

    override fun onCreateViewImpl(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.hh_main_layout_cancel_confirm, null)
        // initView must run before initData, because initData and the render methods use the
        // lateinit views it assigns.
        initView(root)
        registerReceiver()
        initData()
        return root
    }

    override fun onDestroyViewImpl() {
        // Dismisses any loading dialog on the activity before the receiver is removed and the view
        // is torn down.
        closeLoadingDialog()
        unRegisterReceiver()
        super.onDestroyViewImpl()
    }

    private fun initView(view: View) {
        mTitlebar = view.findViewById(R.id.titlebar)
        mTitlebar.setTitle(R.string.hh_main_cancel_order)
        // A click anywhere on the title bar closes the page through finish.
        mTitlebar.setOnClickListener {
            finish()
        }
        mFlContentContainer = view.findViewById(R.id.fl_content_container)
        mBottomBtns = view.findViewById(R.id.bottom_btns)
    }

    private fun initData() {
        // Missing or wrongly typed data closes the page, and no buttons or content are set up.
        val info = arguments?.getSerializable("params_data") as? PreCancelInfoResponse.CancelInfo.ReassignInfo
        if (info != null) {
            // An empty id counts as missing: "" becomes null and the page finishes before tracking
            // or rendering.
            val oid = arguments?.getString("params_oid").takeIf { !it.isNullOrEmpty() }
            if (oid != null) {
                mOid = oid
            } else {
                finish()
                return
            }
            // The show event is tracked only after both required arguments passed their checks.
            TrackUtil.trackShow(ServingOmegaUtil.TRIP_CANCEL_PAGE, info.retentionMsg)
            val btns = info.buttons.takeIf { !it.isNullOrEmpty() }
            if (btns != null) {
                // Each label falls back on its own. For example, a list with one entry whose text
                // is "Back" gives a left label of "Back" and the default confirm string on the
                // right. An entry with empty text also falls back.
                val left = btns.getOrNull(0)?.text.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.hh_main_cancel_btn_return)
                val right =  btns.getOrNull(1)?.text.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.hh_main_cancel_btn_confirm)
                setBottomBtn(info, left, right)
            } else {
                setBottomBtn(info, getString(R.string.hh_main_cancel_btn_return), getString(R.string.hh_main_cancel_btn_confirm))
            }
            if (mHummerToggle.allow()) {
                renderHummerContentView(info)
            } else {
                renderNativeContentView(info)
            }
        } else {
            finish()
            return
        }
    }

    private fun setBottomBtn(info: PreCancelInfoResponse.CancelInfo.ReassignInfo, leftTxt: String, rightTxt: String) {
        mBottomBtns.setLeftButton(leftTxt) {
            // The click event is labelled with the visible button text, so tracked values follow
            // whatever text the server sent.
            TrackUtil.trackClick(ServingOmegaUtil.TRIP_CANCEL_PAGE, leftTxt)
            finish()
        }
        mBottomBtns.setRightButton(rightTxt) {
            TrackUtil.trackClick(ServingOmegaUtil.TRIP_CANCEL_PAGE, rightTxt)
            presenterGroup.cancelOrder(mOid)
        }
    }

    private fun renderHummerContentView(info: PreCancelInfoResponse.CancelInfo.ReassignInfo) {
        // Yields "" when the parameter is absent; any render failure that follows lands in the
        // native fallback.
        val templateUrl = mHummerToggle.getParam("d_cancel_confirm_url", "")
        try {
            val gson = Gson()
            // Serialising and parsing again turns the model into a generic map for the template;
            // Gson parses JSON numbers in such a map as Double.
            val data: Map<*, *>? = gson.fromJson(gson.toJson(info), Map::class.java)
            HummerRenderer.render(requireContext(), lifecycle, templateUrl, data, object : HummerRenderCallback {
                override fun onSuccess(view: HummerLayout) {
                    // Clears the container so only the rendered template is shown.
                    mFlContentContainer.removeAllViews()
                    mFlContentContainer.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
                }
                override fun onError(e: Exception?) {
                    BusinessLogger.getInstance().logError(
                        "CancelConfirmFragment -> RenderHummer Fail, render native view",
                        e.toString()
                    )
                    // Asynchronous render errors fall back to native content, as synchronous
                    // exceptions do in the catch below.
                    renderNativeContentView(info)
                }
            })
        } catch (e: Exception) {
            BusinessLogger.getInstance().logError(
                "CancelConfirmFragment -> RenderHummer Fail, render native view",
                e.toString()
            )
            renderNativeContentView(info)
        }
    }

    private fun renderNativeContentView(info: PreCancelInfoResponse.CancelInfo.ReassignInfo) {
        // Guards callbacks that arrive after the fragment has detached, for example a late Hummer
        // onError.
        if (context == null || !isAdded) {
            return
        }
        val view = mLayoutInflater.inflate(R.layout.hh_main_view_order_cancel_confirm_content_native, null)
        mFlContentContainer.addView(view)
        val ivReassignIcon = view.findViewById<NetImageView>(R.id.iv_reassign_icon)
        val tvReassignTitle = view.findViewById<KfTextView>(R.id.tv_reassign_title)
        val tvReassignRetention = view.findViewById<KfTextView>(R.id.tv_retention_msg)
        val llReassignExplain = view.findViewById<LinearLayout>(R.id.ll_reassign_explain)
        val llCancelRule = view.findViewById<LinearLayout>(R.id.ll_cancel_rule)
        val ivCancelRuleIcon = view.findViewById<NetImageView>(R.id.iv_cancel_rule_icon)
        val tvCancelRuleContent = view.findViewById<KfTextView>(R.id.tv_cancel_rule)

        // The fragment itself handles the rule row click; see onClick.
        llCancelRule.setOnClickListener(this)
        ivReassignIcon.loadImage(info.pageIcon, R.drawable.hh_main_ic_order_cancel_confirm_top_image)
        tvReassignTitle.text = info.reassignTitle

        // A null retention message becomes an empty string before the HTML conversion with the app
        // highlight color.
        tvReassignRetention.text = TextUtil.toHtmlSpanned(
            info?.retentionMsg ?: "",
            AppInfoService.getInstance().highlightColor
        )

        // Used only for visibility: a null or empty list hides the section, and each message added
        // shows it.
        val msgList = info.reassignExplainMsg?.takeIf { it.isNotEmpty() }
        llReassignExplain.removeAllViews()
        // Each message becomes one inflated row, HTML-converted with the same highlight color as
        // the retention text.
        info.reassignExplainMsg?.forEach { str ->
            llReassignExplain.visibility = View.VISIBLE
            val item = mLayoutInflater.inflate(R.layout.hh_main_layout_cancel_confirm_txt, null)
            val tv = item.findViewById<TextView>(R.id.tv_explain_msg_item)
            tv.text = TextUtil.toHtmlSpanned(
                str,
                AppInfoService.getInstance().highlightColor
            )
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Gives every row, including the first, a 10dp top margin.
            lp.setMargins(0, R.dimen._10_dp.getAsPixels(), 0, 0)
            item.layoutParams = lp
            llReassignExplain.addView(item)
        }
        if (msgList == null) {
            llReassignExplain.visibility = View.GONE
        }

        // The tag stores the rule link for onClick. It is set even when the row is hidden, and it
        // is null when there is no rule.
        llCancelRule.tag = info.reassignRule?.link
        // The rule row appears only when the rule has a non-empty title; a rule with a link but no
        // title stays hidden.
        val ruleContent = info.reassignRule?.takeIf { !it.title.isNullOrEmpty() }
        if (ruleContent != null) {
            llCancelRule.visibility = View.VISIBLE
            ivCancelRuleIcon.loadImage(ruleContent.icon, R.drawable.hh_main_ic_cancel_order_warn)
            tvCancelRuleContent.text = ruleContent.title
        } else {
            llCancelRule.visibility = View.GONE
        }
    }

    fun finish() {
        // In its own activity, the whole activity closes. Otherwise the page pops itself from a
        // FragmentNavigator host, and does nothing under any other host.
        if (activity is CancelConfirmActivity) {
            activity?.finish()
        } else {
            (activity as? FragmentNavigator)?.pop(this)
        }
    }

    fun closeLoadingDialog() {
        LoadingManager.getInstance().dismiss(activity)
    }

    /**
     * Forwards every matching broadcast to the presenter; the safe call skips it when there is no
     * presenter.
     */
    private val mReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
                presenterGroup?.handlerReceiver(intent)
        }
    }

    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_order_canceled_by_driver")//订单被取消
        intentFilter.addAction("action_order_cancel_by_passenger")
        intentFilter.addAction("action_show_order_safety_tips")
        intentFilter.addAction("action_destination_modified_by_passenger")
        intentFilter.addAction("action_request_modify_destination")
        intentFilter.addAction("action_serial_view_show")
        // Registered in onCreateViewImpl and removed in onDestroyViewImpl, so delivery follows the
        // view's lifetime.
        BroadcastUtil.registerLocal(mReceiver, intentFilter)
    }

    private fun unRegisterReceiver() {
        BroadcastUtil.unregisterLocal(mReceiver)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.ll_cancel_rule) {
            // With no link tag, nothing is launched but the click is still tracked below.
            val link = v?.tag as? String
            link?.let {
                val params = PopupParams.Options.Builder()
                    .setStyle(1)
                    .build()
                ActionLauncher.getInstance().launch(v.context, it, params)
            }
            TrackUtil.trackClick(ServingOmegaUtil.TRIP_CANCEL_PAGE, "cancel_rule")
        }
    }

    companion object {
        /**
         * Creates the fragment with no arguments; unless arguments are set before the view is
         * created, initData finds no data and finishes.
         */
        @JvmStatic fun newInstance() = CancelConfirmFragment()
    }
}
