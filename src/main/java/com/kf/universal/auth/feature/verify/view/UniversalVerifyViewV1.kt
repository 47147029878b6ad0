/*
 * A full-screen panel that lists the pay channels of a verify method, lets the user pick one, and
 * then starts verification or signing for it through VerifyPresenter. The caller sets the param
 * and callback, then calls show, which registers a local broadcast receiver, builds the presenter,
 * wires the buttons and asks the presenter for state. The presenter answers through the VerifyView
 * methods (showLoading, showVerifyInfo, showContent, showErrorPage). The chosen channel is never
 * stored here: each use reads it from thirdChannelView. The receiver passes the deep-link result
 * for channels 127 and 128 back to the presenter until destroy unregisters it.
 */
package com.kf.universal.auth.feature.verify.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.didi.payment.sign.server.bean.SignInfo
import com.didi.sdk.tools.utils.ClickUtils
import com.didi.sdk.view.dialog.ProgressDialogFragment
import com.kf.universal.auth.api.verify.bean.VerifyBean
import com.kf.universal.auth.feature.verify.presenter.VerifyPresenter
import com.kf.universal.auth.feature.verify.contract.VerifyContract
import com.didichuxing.omega.sdk.init.OmegaSDK
import com.kf.universal.open.param.VerifyParam
import com.kf.universal.open.callback.VerifyCallback
import com.kf.universal.pay.biz.model.ErrorMessage
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.onecar.R
import com.kf.universal.pay.onecar.view.UniversalFailStateView
import com.kf.universal.pay.onecar.view.UniversalLoadingStateView
import com.kf.universal.pay.onecar.view.onecar.UniversalPayThirdView

/**
 * JvmOverloads produces the three standard View constructors, so the panel can be inflated from
 * XML or built in code.
 */
class UniversalVerifyViewV1 @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VerifyContract.VerifyView, VerifyPanel {

    /**
     * Inflating with this as the root attaches the layout to this FrameLayout and returns the
     * root, so the lookups below search this view's own children.
     */
    private val mView: View = LayoutInflater.from(context).inflate(R.layout.universal_verify_layout_v1, this)
    private val loadingView = mView.findViewById<UniversalLoadingStateView>(R.id.universal_verify_loading)
    private val layoutMain = mView.findViewById<LinearLayout>(R.id.layout_main)
    private val layoutNetworkError = mView.findViewById<ViewGroup>(R.id.layout_network_error)
    private val thirdChannelView = mView.findViewById<UniversalPayThirdView>(R.id.third_channel_view)
    private val mBtnVerify = mView.findViewById<TextView>(R.id.btn_verify)
    private val mIvBack = mView.findViewById<ImageView>(R.id.iv_back)
    private val mIvCenterBg = mView.findViewById<ImageView>(R.id.iv_center_bg)

    private var verifyParam: VerifyParam? = null
    private var callback: VerifyCallback? = null
    private var presenter: VerifyContract.Presenter? = null
    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Its payChannelList feeds the channel list. It stays null until showVerifyInfo sees a method,
     * and while it is null updatePayType does nothing.
     */
    private var onlineMethod: VerifyBean.MethodBean? = null

    override fun show() {
        registerReceiver()
        initPresenter()
        initView()
        // Runs after registerReceiver, initPresenter and initView, so onCheckState always finds
        // the presenter built and the click listeners set. verifyParam and callback are read as
        // they stand now, so setVerifyParam and setVerifyCallback have to come before show.
        syncPresenterParam()

        // Records an analytics event for the panel being shown, tagged as full screen.
        OmegaSDK.trackEvent("kf_bubble_payWay_sw", mapOf("is_full_screen" to 1))
    }

    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The selected channel is read when the broadcast arrives, not when the flow started. For
        // any channel other than 127 or 128, the values stay -1 and "", and they are still
        // forwarded. If the nested intent or its data uri is missing, it returns without telling
        // the presenter.
        override fun onReceive(context: Context, intent: Intent) {
            //receive deepLink callback
            val channelId = checkedChannelId
            var authCode = ""
            var resultCode = -1
            when (channelId) {
                127 -> {
                    resultCode = VerifyConstants.TYPE_OPENID
                    val data = intent.getParcelableExtra<Intent>("intent") ?: return
                    val uri = data.data ?: return
                    authCode = uri.getQueryParameter("openid") ?: ""
                }
                128 -> {
                    resultCode = VerifyConstants.TYPE_AUTH_CODE
                    val data = intent.getParcelableExtra<Intent>("intent") ?: return
                    val uri = data.data ?: return
                    authCode = uri.getQueryParameter("authCode") ?: ""
                }
            }
            // For example, channel 128 with a uri carrying authCode=xyz gives onVerifyResult(128,
            // TYPE_AUTH_CODE, "xyz"). A missing query parameter is sent as "".
            presenter?.onVerifyResult(channelId, resultCode, authCode)
        }
    }

    private fun registerReceiver() {
        val filter = IntentFilter("com.xiaojukeji.action.EXTERNAL_INTENT")
        // With LocalBroadcastManager, only broadcasts sent inside this process through the same
        // manager reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter)
    }

    private fun initPresenter() {
        // A new presenter is built on each show. startVerify gets verifyParam and callback exactly
        // as they are set at this moment.
        presenter = VerifyPresenter(this)
        presenter?.startVerify(verifyParam, callback)
    }

    private fun initView() {

        mBtnVerify.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // Repeated taps that isFastClick rejects are dropped before any flow starts.
                if (ClickUtils.isFastClick()) {
                    return
                }

                // Treatment group 2 goes through signing and any other group through direct
                // verification. Both return early while no channel above 0 is selected.
                if (VerifyConstants.getTreatmentGroup() == 2) {
                    sign()
                } else {
                    authVerify()
                }

                OmegaSDK.trackEvent("kf_bubble_payWay_ok_ck",  mapOf("is_full_screen" to 1))

            }

        })
        // Reports failure code -2 with the current channel, then finishes the host, but only when
        // the context is an Activity.
        mIvBack.setOnClickListener {
            callback?.onFail(checkedChannelId, -2)
            finishActivity()
        }
    }

    private fun syncPresenterParam() {
        presenter?.onCheckState(verifyParam?.productLine ?: 0, verifyParam?.isSupportCash ?: false)
    }

    override fun showVerifyInfo(payData: VerifyBean?) {
        // Null data is ignored. If payMethods is null or empty, onlineMethod keeps whatever an
        // earlier call left in it.
        payData ?: return
        // the last listed method is kept
        payData.payMethods?.let { methods ->
            for (item in methods) {
                onlineMethod = item
            }
        }

        onlineMethod?.let {
            val data = UniversalViewModel.buildPayItems(it.payChannelList, payData.defaultChannel)
            thirdChannelView.setPayItems(data)
            // Tapping an item rebuilds the list with that item's id as the selection.
            thirdChannelView.setItemClickListener { _, item ->
                updatePayType(item.id)
            }
        }
    }


    private fun updatePayType(channel: Int) {
        // The list is rebuilt first, so the checkedChannelId read below reflects the new
        // selection. An id above 0 gives the active button background, and anything else gives the
        // grey one.
        val it = onlineMethod ?: return
            val data = UniversalViewModel.buildPayItems(it.payChannelList, channel)

            thirdChannelView.setPayItems(data)

            if (checkedChannelId > 0) {
                mBtnVerify.background = resources.getDrawable(R.drawable.universal_btn_bg,null)
            } else {
                mBtnVerify.background = resources.getDrawable(R.drawable.universal_btn_bg_gary,null)
            }
        // Reached only when onlineMethod is set, since the early return also skips this event.
        OmegaSDK.trackEvent("kf_bubble_payWay_item_ck",  mapOf("pay_type" to channel,"is_full_screen" to 1))

    }

    private fun authVerify() {
        if (checkedChannelId <= 0) {
            return
        }
        presenter?.verifyByChannel(checkedChannelId)
    }

    /**
     * Channel 128 maps to sign channel 134 and channel 127 maps to 194, both with upgradeChannelId
     * 0. Any other positive id sends a SignInfo left as constructed. The value 24 is passed as it
     * stands.
     */
    fun sign() {
        if (checkedChannelId <= 0) {
            return
        }
        val info = SignInfo()
        if (checkedChannelId == 128) {
            info.channelId = 134
            info.upgradeChannelId = 0
        }
        if (checkedChannelId == 127) {
            info.channelId = 194
            info.upgradeChannelId = 0
        }


        presenter?.onSignInfo(info, 24)
    }


    override fun setVerifyParam(verifyParam: VerifyParam?) {
        this.verifyParam = verifyParam
    }


    override fun setVerifyCallback(callback: VerifyCallback?) {
        this.callback = callback
    }

    override fun destroy() {
        // Unregisters the local receiver that show registered. If destroy is skipped, the
        // receiver stays registered after the view is gone.
        unregisterReceiver()
    }

    override fun hide() {
        // This only hides the view. The receiver stays registered until destroy.
        visibility = View.GONE
    }

    private fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
    }

    override fun getFragmentActivity(): FragmentActivity? {
        // The check is made on the context itself, so a wrapper around a FragmentActivity yields
        // null.
        return if (context is FragmentActivity) context as FragmentActivity else null
    }

    override fun showLoading(msg: String?) {
        // The main content is hidden first. Group 2 then shows a dialog and other groups show the
        // inline loading view, matching the split in the click handler.
        layoutMain.visibility = View.INVISIBLE
        mIvCenterBg.visibility = View.INVISIBLE
        if (VerifyConstants.getTreatmentGroup() == 2) {
            showSignLoadingDialog(msg)
        } else {
            showVerifyLoading()
        }
    }

    private fun showSignLoadingDialog(msg: String?) {
        // The same dialog instance is reused once created. Its message becomes "" when msg is
        // null.
        progressDialog?.dismiss()
        if (progressDialog == null) {
            progressDialog = ProgressDialogFragment()
        }
        progressDialog?.setLoadingDrawable(com.didi.payment.sign.R.drawable.wallet_loading_progress_bar)
        progressDialog?.setMessage(msg ?: "", false)
        // It is shown only when not already added. Without a FragmentActivity, it returns without
        // showing anything.
        if (progressDialog != null && progressDialog?.isAdded == false) {
            progressDialog?.show((getFragmentActivity()?.supportFragmentManager ?: return), "")
        }
    }

    //loading
    private fun showVerifyLoading() {
        loadingView.setState(UniversalLoadingStateView.State.LOADING_STATE)
        loadingView.visibility = View.VISIBLE
    }

    override fun showContent() {
        // Both loading forms are cleared, since either may be up depending on the treatment group.
        loadingView.visibility = View.GONE
        layoutMain.visibility = View.VISIBLE
        mIvCenterBg.visibility = View.VISIBLE
        progressDialog?.dismiss()
    }

    override fun showErrorPage(errorCode: Int, msg: String?) {
        // Old children are removed first, so repeated errors leave exactly one fail view.
        layoutNetworkError.removeAllViews()
        layoutNetworkError.visibility = View.VISIBLE

        val error = UniversalFailStateView(context)
        error.setupView(buildErrorMsg(errorCode, msg))
        layoutNetworkError.addView(error, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        layoutMain.visibility = View.INVISIBLE
        mIvCenterBg.visibility = View.INVISIBLE
    }

    override fun hideErrorPage() {
        layoutNetworkError.visibility = View.GONE
        layoutNetworkError.removeAllViews()
        layoutMain.visibility = View.VISIBLE
        mIvCenterBg.visibility = View.VISIBLE
    }

    override fun showError(errorCode: Int, msg: String?) {
        // Every error is shown as the full error page.
        showErrorPage(errorCode, msg)
    }

    override fun finishActivity() {
        val activity = context as? Activity
        activity?.finish()
    }

    private fun buildErrorMsg(errorCode: Int, msg: String?): ErrorMessage {
        val errorMsg = ErrorMessage()
        // A null or empty msg falls back to the generic network-failure string.
        if (TextUtils.isEmpty(msg)) {
            errorMsg.message = resources.getString(R.string.auth_net_work_fail)
        } else {
            errorMsg.message = msg
        }
        errorMsg.errorCode = errorCode
        // The button reruns syncPresenterParam. This click by itself does not hide the error page.
        val ok = errorMsg.ButtonInfo(resources.getString(R.string.universal_iknow), OnClickListener { syncPresenterParam() })
        errorMsg.confirmBtn = ok
        return errorMsg
    }

    override fun getCheckedChannelId(): Int {
        // Falls back to 0 when nothing resolves. Callers treat any value of 0 or below as no
        // selection.
        return thirdChannelView?.selectId ?: 0
    }

    override fun getFragment(): Fragment? {
        // Always null here.
        return null
    }

}
