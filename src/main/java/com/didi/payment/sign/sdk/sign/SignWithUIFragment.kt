/*
 * A headless fragment that runs one signing flow and turns its result code into toasts, dialogs
 * and a listener callback. launch adds a fresh instance whose arguments carry the SignParam and
 * the polling flag, and onCreate reads them, picks a channel and starts signing at once. Each
 * stage replaces the single progress dialog. Codes from the channel or from a later status query
 * all pass through doSignResult, where some dialogs start signing again or query the status, which
 * loops back into it. Lifecycle events are forwarded to the channel.
 */
package com.didi.payment.sign.sdk.sign

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.payment.base.api.ApiRegistry
import com.didi.payment.base.view.CommonDialog.ConfirmListener
import com.didi.payment.sign.R
import com.didi.payment.sign.constant.KFSignParms
import com.didi.payment.sign.sdk.open.ISignApi
import com.didi.payment.sign.sdk.open.listener.OpenCallback
import com.didi.payment.sign.sdk.open.callback.SignCallback
import com.didi.payment.sign.sdk.open.callback.SignResultListener
import com.didi.payment.sign.sdk.open.param.QuerySignStatusParam
import com.didi.payment.sign.sdk.open.param.SignParam
import com.didi.payment.sign.server.SignServerImpl
import com.didi.payment.sign.tracker.Tracker
import com.didi.payment.sign.utils.LogUtil
import com.didi.payment.sign.utils.SignDialogUtils
import com.didi.sdk.util.ToastHelper
import com.didi.sdk.view.dialog.AlertController
import com.didi.sdk.view.dialog.ProgressDialogFragment
import org.json.JSONObject

class SignWithUIFragment : Fragment() {

    /**
     * Built lazily, so it is only created on the first status query.
     */
    private val mSignApi: ISignApi by lazy(SignApiClosure)

    /**
     * Set in onPause so that onResume acts only on a return to the foreground, not on the first
     * resume.
     */
    private var mIsPaused: Boolean = false

    // 是否在等待签约结果回调
    private var mPolling: Boolean = false
    /**
     * Passed as cmbParam when the sign status is queried after a -3 result.
     */
    private var signType: Int = 0
    /**
     * Stays null when no SignParam arrived, and every forwarding call uses ?. so it then does
     * nothing.
     */
    private var signChannel: ISignChannel? = null
    /**
     * Held only in memory, not in the arguments bundle.
     */
    private var mListener: SignResultListener? = null
    private var mProgressDialogFragment: ProgressDialogFragment? = null

    private var mSignParam: SignParam? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The retained instance is kept across configuration changes, so onCreate does not run
        // again and signing is not restarted.
        retainInstance = true
        if (arguments?.getBoolean(EXTRA_IS_POLLING) == true) {
            mPolling = true
        }

        mSignParam = arguments?.getSerializable(EXTRA_SIGN_PARAM) as? SignParam

        mSignParam?.let {
            // A zero upgradeChannelId means the plain channel is used, e.g. channelId 150 with
            // upgradeChannelId 0 gives 150, while upgradeChannelId 152 gives 152.
            val channelId = if (0 == it.upgradeChannelId) {
                it.channelId
            } else {
                it.upgradeChannelId
            }
            signChannel = SignChannelFactory.create(context, channelId)
            startSign(it)
        }
    }

    /**
     * The first dialog is cancelable, onSuccess swaps it for a non-cancelable one, and onFinish
     * closes it unless polling, where it stays until a result arrives.
     */
    private fun startSign(signParam: SignParam) {
        context?.run {
            val msg = getString(R.string.wallet_toast_sign_going)
            showLoadingDialog(msg, true)
        }

        signChannel?.sign(signParam, object : SignCallback {
            override fun onSuccess() {
                context?.run {
                    val msg = getString(R.string.wallet_toast_sign_result_loading)
                    showLoadingDialog(msg, false)
                }
            }

            override fun onSignResult(errCode: Int, errMsg: String, data: String?) {
                doSignResult(errCode, errMsg, data)
            }

            override fun onFinish() {
                if (!mPolling) {
                    dismissLoadingDialog()
                }
            }
        })
    }

    /**
     * Dismisses the dialog first, then maps the code to UI. A code not listed, such as -1, shows
     * nothing but still reaches the listener, which reports success only for 0.
     */
    private fun doSignResult(errCode: Int, errMsg: String?, data: String?) {
        dismissLoadingDialog()
        LogUtil.fi("doSignResult $errCode")
        when (errCode) {
            0 -> {
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastHelper.showSuccess(context, errMsg)
                }
            }
            1 -> {//弹窗提示
                if (!TextUtils.isEmpty(errMsg) && activity != null) {
                    SignDialogUtils.showTip(activity, errMsg)
                }
            }
            -2 -> { //弹窗，确认后重新签约
                if (!TextUtils.isEmpty(errMsg) && activity != null) {
                    SignDialogUtils.showConfirmDialog(activity, errMsg, object : ConfirmListener {
                        override fun onSignSuccess() {
                            mSignParam?.let {
                                startSign(it)
                            }
                        }
                    })
                    // Tracked only when the dialog was actually shown.
                    val map = HashMap<String, Any>().apply { put("err_code", -2) }
                    Tracker.track(context, "kf_free_code_fail_popup_sw", map)
                }
            }
            -3 -> { //弹窗，确认后查询签约状态
                // The -3 path expects data to be JSON with title and content.
                mSignParam?.run {
                    Tracker.trackError(channelId, errMsg);
                }

                try {
                    // A null or non-JSON data, or a missing key, throws here and falls back to a
                    // plain tip with errMsg.
                    val jsonObject = JSONObject(data)
                    val signTitle = jsonObject.getString("title")
                    val signMsg = jsonObject.getString("content");

                    // The dialog needs at least one of title or content to be non-empty.
                    if (activity != null && (!TextUtils.isEmpty(signTitle) || !TextUtils.isEmpty(signMsg))) {

                        SignDialogUtils.showConfirmDialog(activity, signTitle, signMsg, object : ConfirmListener {
                            override fun onSignSuccess() {
                                mSignParam?.let {
                                    // Confirming queries the status, and the current errMsg and
                                    // data are passed along as a fallback for an empty reply.
                                    querySignStatus(it.channelId, signType, errMsg, data)
                                }
                            }
                        })
                        val map = HashMap<String, Any>().apply { put("err_code", -3) }
                        Tracker.track(context, "kf_free_code_fail_popup_sw", map)
                        LogUtil.fi("sign error Retry Dialog")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (!TextUtils.isEmpty(errMsg) && activity != null) {
                        SignDialogUtils.showTip(activity, errMsg, AlertController.IconType.INFO)
                        LogUtil.fi("sign error catch Dialog")
                    }
                }
            }
            -4 -> {
                activity?.run {
                    SignDialogUtils.showTip(this, errMsg, SignOkListener(this))
                }
            }
            -5 -> {
                ToastHelper.showInfo(context, errMsg)
            }
            -6 -> {
                // Stays empty when data is not JSON with a url key, and the web dialog still opens
                // with it.
                var url = ""
                try {
                    val json = JSONObject(data)
                    url = json.getString("url")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                activity?.run {
                    SignDialogUtils.showWebDialog(this, errMsg, url)
                }
            }
            -7, -8, -9 -> {
                activity?.run {
                    SignDialogUtils.showTip(this, errMsg, AlertController.IconType.INFO)
                }
            }
        }
        mListener?.run {
            onSignResult(errCode == 0, mSignParam!!.channelId)
        }
    }

    /**
     * Shows a non-cancelable dialog, and the reply goes back through doSignResult. On a failed
     * reply with empty data, the earlier data is reused, and the earlier message too if the new
     * one is empty. For example, errCode -3 with data null and lastData holding title and content
     * gives resultData = lastData, so the confirm dialog can appear again.
     */
    private fun querySignStatus(channelId: Int, cmbParam: Int, lastErrMsg: String?, lastData: String?) {
        val param = QuerySignStatusParam().apply {
            this.channelId = channelId
            this.cmbParam = cmbParam
        }
        context?.run {
            val msg = getString(R.string.wallet_toast_sign_result_loading)
            showLoadingDialog(msg, false)
            mSignApi.querySignStatus(this, param, (object : OpenCallback {
                override fun onSignResult(errCode: Int, errMsg: String, data: String?) {
                    var msg: String? = errMsg
                    var resultData: String? = data
                    if (errCode != 0 && TextUtils.isEmpty(data) && !TextUtils.isEmpty(lastData)) {
                        resultData = lastData
                        if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(lastErrMsg)) {
                            msg = lastErrMsg
                        }
                    }
                    doSignResult(errCode, msg, resultData)
                }
            }))
        }
    }

    /**
     * Only a return from the background while polling tells the channel to resume.
     */
    override fun onResume() {
        super.onResume()
        if (mIsPaused) {
            mIsPaused = false
            if (mPolling) {
                signChannel?.onActivityResume()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mIsPaused = true
    }

    override fun onDestroy() {
        super.onDestroy()
        signChannel?.onDestroy()
    }

    /**
     * Only resultCode is forwarded, and the request code and intent are dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        signChannel?.onActivityResult(resultCode)
    }

    private fun setSignResultListener(listener: SignResultListener?) {
        mListener = listener
    }

    /**
     * Dismissing the old dialog first keeps at most one on screen. The new one is shown only while
     * the fragment still has a fragment manager.
     */
    fun showLoadingDialog(msg: String, cancelable: Boolean) {
        mProgressDialogFragment?.dismiss()
        mProgressDialogFragment = ProgressDialogFragment().apply {
            setLoadingDrawable(R.drawable.wallet_loading_progress_bar)
            setMessage(msg, cancelable)
            // Qualified because inside apply the receiver is the dialog fragment, not this one.
            val fm = this@SignWithUIFragment.fragmentManager
            if (fm != null && !isAdded()) {
                show(fm, "SignProgressDialog")
            }
        }
    }

    fun dismissLoadingDialog() {
        mProgressDialogFragment?.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {

        private val TAG = "SignWithUIFragment"

        private val EXTRA_SIGN_PARAM = "SIGN_PARAM"
        private val EXTRA_IS_POLLING = "SIGN_IS_POLLING"

        /**
         * Does nothing without an activity. Server params are registered only when given, and any
         * earlier instance under the same tag is removed, so one flow runs at a time.
         */
        fun launch(signParam: KFSignParms?, activity: FragmentActivity?, param: SignParam?, isPolling: Boolean, listener: SignResultListener?) {
            if (activity == null) return

            if (signParam != null) {
                ApiRegistry.register(SignServerImpl(activity, signParam))
            }

            var fm = activity.supportFragmentManager
            var ft = fm.beginTransaction()
            var old = fm.findFragmentByTag(TAG)
            old?.run {
                ft.remove(old)
            }
            ft.add(newInstance(param, listener, isPolling), TAG)
            // Allows the commit even after the activity state has been saved.
            ft.commitAllowingStateLoss()
            // Runs the transaction right away instead of leaving it pending.
            fm.executePendingTransactions()
        }


        /**
         * The listener is set directly on the instance because it cannot go into the bundle.
         */
        private fun newInstance(param: SignParam?, listener: SignResultListener?, isPolling: Boolean): SignWithUIFragment {
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_SIGN_PARAM, param)
            bundle.putBoolean(EXTRA_IS_POLLING, isPolling)
            return SignWithUIFragment().apply {
                arguments = bundle
                setSignResultListener(listener)
            }
        }
    }
}
