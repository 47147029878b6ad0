package com.peltelin.driver.order_serving.serving.component.serial.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.didi.sdk.business.api.AppInfoService
import com.didi.sdk.business.api.BusinessLogger
import com.didi.sdk.business.api.InterceptRouter
import com.didi.sdk.business.core.broadorder.BroadOrderManager
import com.didi.sdk.business.core.broadorder.OrderStriver
import com.didi.sdk.business.core.broadorder.model.BroadOrder
import com.didi.sdk.business.core.broadorder.model.StriveRequest
import com.didi.sdk.business.core.broadorder.model.BroadOrderRefuseResponse
import com.didi.sdk.business.core.broadorder.model.BroadOrderResultCancelled
import com.didi.sdk.business.core.broadorder.model.BroadOrderStriveResult
import com.didi.sdk.business.core.broadorder.view.BroadOrderViewModel
import com.didi.sdk.business.core.broadorder.view.util.BroadOrderResultDispatcher
import com.didi.sdk.business.core.broadorder.view.util.MutualExclusionLogic
import com.didi.sdk.business.core.broadorder.view.view.BroadOrderButton
import com.didi.sdk.business.view.tools.ButtonStyleUtils
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.foundation.tools.getAsString
import com.didi.sdk.tools.utils.ClickUtils
import com.peltelin.driver.R
import com.peltelin.driver.order_serving.serving.component.serial.presenter.SerialOrderPresenter
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache
import com.peltelin.driver.order_serving.serving.util.CancelOrderHelper
import com.peltelin.driver.order_serving.serving.util.OrderManager
import com.peltelin.driver.order_serving.ServingOmegaUtil
import com.peltelin.driver.util.StringUtils

class SerialOrderView(val context: Context?, val container: ViewGroup?) : ISerialOrderView, BroadOrderViewModel.CountDownListener {

    private lateinit var mPresenter: SerialOrderPresenter
    private lateinit var mBroadOrderViewModel: BroadOrderViewModel
    private lateinit var mSerialCardView: SerialOrderCardView
    private var mIsStriveSucceed = false
    private lateinit var mCancelBtn: BroadOrderButton
    private lateinit var mConfirmBtn: BroadOrderButton
    private var mIsLoading = false
    private val mMutualExclusionLogic = MutualExclusionLogic()// 按钮互斥逻辑

    companion object {
        // 按钮互斥的Duration和key
        private const val MUTUAL_KEY_CANCEL_BTN = 0
        private const val MUTUAL_KEY_CONFIRM_BTN = 1

        private const val DEFAULT_TIMEOUT_DURATION_SPEEDORDER = 8
        private const val DEFAULT_TIMEOUT_DURATION_ZHIPAI = 15
        private const val TAG = "SerialOrderView ->"

    }

    override fun onCreate() {
        if (context !is FragmentActivity) {
            throw IllegalArgumentException("The type of context must be FragmentActivity.")
        }
        mBroadOrderViewModel = ViewModelProvider(context).get(BroadOrderViewModel::class.java)
        mBroadOrderViewModel.setStriveQuery(OrderStriver())
    }

    override fun onDestroy() {
        removeAllZhipaiPushObservers()
        mBroadOrderViewModel.isLoading = true
        mBroadOrderViewModel.cancelCountDown()
    }

    override fun getView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.hh_main_serial_layout, container, false)
        mSerialCardView = view.findViewById(R.id.serial_card)
        mCancelBtn = view.findViewById(R.id.btn_cancel)
        mConfirmBtn = view.findViewById(R.id.btn_confirm)
        if (AppInfoService.getInstance().isCarpoolEnabled) {
            setMarginForQuJieDan()
            ButtonStyleUtils.setStyle(mCancelBtn, R.drawable.hh_broadorder_shape_bg_btn_refuse, true, 3)
        }
        return view
    }

    override fun setPresenter(presenter: SerialOrderPresenter) {
        mPresenter = presenter
    }

    override fun showSpeedOrderView(broadOrder: BroadOrder) {

        // 重置按钮互斥逻辑
        mMutualExclusionLogic.reset()

        //  region:判断流程与显示
        mIsStriveSucceed = false
        hideLoading()
        addAllZhipaiPushObservers()
        //  endregionn

        //  region:View 绑定数据
        mSerialCardView.bindOrder(broadOrder)
        mCancelBtn.text = R.string.hh_main_serial_refuse_text.getAsString()
        mConfirmBtn.setState(BroadOrderButton.STATE_HIGHLIGHT)
        //  endregion

        //  region:View 点击事件
        mCancelBtn.setOnClickListener {
            if (mMutualExclusionLogic.isLocked(MUTUAL_KEY_CANCEL_BTN)) {
                BusinessLogger.getInstance()
                    .log(TAG, "因存在按钮互斥，拒单按钮点击未生效")
                return@setOnClickListener
            }
            mMutualExclusionLogic.lock(MUTUAL_KEY_CANCEL_BTN)
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }

            if (BroadOrderManager.getInstance().orderRepository.isOrderExpired) {
                refuseSuccess()
                return@setOnClickListener
            }
            if (isLoading()) {
                return@setOnClickListener
            }
            showLoading()

            //region:sendStrive
            mBroadOrderViewModel.sendRefuseRequest()
            //endregion

        }

        mConfirmBtn.setOnClickListener {
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            performGrabOrder()
        }

        // 开启抢单倒计时
        mBroadOrderViewModel.startCountDown(broadOrder.mTWait, broadOrder.mTWaitDesc, DEFAULT_TIMEOUT_DURATION_SPEEDORDER, this@SerialOrderView)
        //  endregion
    }

    override fun showZhiPaiView(broadOrder: BroadOrder) {
        // 重置按钮互斥逻辑
        mMutualExclusionLogic.reset()

        //  region:判断流程与显示
        removeAllZhipaiPushObservers()
        hideLoading()
        //  endregionn

        //  region:View 绑定数据
        mSerialCardView.bindOrder(broadOrder)
        mConfirmBtn.setState(BroadOrderButton.STATE_HIGHLIGHT)
        //  endregion

        //  region:View 点击事件
        mConfirmBtn.setOnClickListener {
            if (mMutualExclusionLogic.isLocked(MUTUAL_KEY_CONFIRM_BTN)) {
                BusinessLogger.getInstance()
                    .log(TAG, "因存在按钮互斥，我知道了按钮点击未生效")
                return@setOnClickListener
            }
            mMutualExclusionLogic.lock(MUTUAL_KEY_CONFIRM_BTN)
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            mPresenter.acceptOrder(broadOrder.mConfirmPlayTxt, broadOrder.getOid())
        }
        //抢单取消按钮
        mCancelBtn.text = context?.getString(R.string.hh_main_cancel_order) //取消订单

        mCancelBtn.setSubMsgVisible(View.GONE)

        mCancelBtn.setOnClickListener {
            if (mMutualExclusionLogic.isLocked(MUTUAL_KEY_CANCEL_BTN)) {
                BusinessLogger.getInstance()
                    .log(TAG, "因存在按钮互斥，取消按钮点击未生效")
                return@setOnClickListener
            }
            mMutualExclusionLogic.lock(MUTUAL_KEY_CANCEL_BTN)
            if (ClickUtils.isFastClick()) {
                return@setOnClickListener
            }
            // 配置OrderTrackId
            ServingOmegaUtil.trackDriverCancelSerialOrder(broadOrder.getOid())
            if (!StringUtils.isEmpty(broadOrder.getOid())) {
                mBroadOrderViewModel.cancelCountDown()
                CancelOrderHelper.showPreCancelDialog(context, broadOrder.getOid())
            }
        }

        // 开启抢单倒计时
        mBroadOrderViewModel.startCountDown(broadOrder.mTWait, broadOrder.mTWaitDesc, DEFAULT_TIMEOUT_DURATION_ZHIPAI,
            this@SerialOrderView)
        //  endregion

    }

    override fun grabWaitFinish() {
        if (mPresenter.isSpeedOrder()) {
            //快速应单
            mPresenter.acceptOrder(mPresenter.broadOrder()?.mConfirmPlayTxt, mPresenter.broadOrder()?.getOid())
        } else {
            performGrabOrder()
        }
    }

    override fun grabWaitTick(count: Long, desc: String?) {
        mConfirmBtn.text = mPresenter.getGrabBtnCountDownMsg(count.toInt())
    }

    override fun onViewHided() {
        removeAllZhipaiPushObservers()
        mBroadOrderViewModel.cancelCountDown()
    }

    override fun showPkFailDialog() {
        BroadOrderResultDispatcher.showPkResultDialog(context as? FragmentActivity)
    }

    private fun removeAllZhipaiPushObservers() {
        mBroadOrderViewModel.getStrivedLiveData().removeObserver(orderStrivedObserver)
        mBroadOrderViewModel.getStriveSucceedLiveData().removeObserver(striveSucceedObserver)
        mBroadOrderViewModel.getStriveFailedLiveData().removeObserver(orderCanceledApiObserver)
        mBroadOrderViewModel.getStrivedFailedLiveData().removeObserver(strivedFailedObserver)
        mBroadOrderViewModel.getCanceledLiveData().removeObserver(orderCanceledPushObserver)

        mBroadOrderViewModel.getRefuseSucceedLiveData().removeObserver(refuseSucceedObserver)

        mBroadOrderViewModel.getRefuseFailedLiveData().removeObserver(refuseFailedObserver)
    }

    private fun addAllZhipaiPushObservers() {
        val lifeCycleOwner = context as? LifecycleOwner
        if (lifeCycleOwner == null) {
            return
        }
        removeAllZhipaiPushObservers()
        mBroadOrderViewModel.getStrivedLiveData().observe(lifeCycleOwner, orderStrivedObserver)
        mBroadOrderViewModel.getStriveSucceedLiveData().observe(lifeCycleOwner, striveSucceedObserver)
        mBroadOrderViewModel.getStriveFailedLiveData().observe(lifeCycleOwner, orderCanceledApiObserver)
        mBroadOrderViewModel.getStrivedFailedLiveData().observe(lifeCycleOwner, strivedFailedObserver)
        mBroadOrderViewModel.getCanceledLiveData().observe(lifeCycleOwner, orderCanceledPushObserver)
        mBroadOrderViewModel.getRefuseSucceedLiveData().observe(lifeCycleOwner, refuseSucceedObserver)
        mBroadOrderViewModel.getRefuseFailedLiveData().observe(lifeCycleOwner, refuseFailedObserver)
    }

    private fun performGrabOrder(cheatModel: StriveRequest? = null) {
        if (mMutualExclusionLogic.isLocked(MUTUAL_KEY_CONFIRM_BTN)) {
            BusinessLogger.getInstance()
                .log(TAG, "因存在按钮互斥，接单按钮点击未生效")
            return
        }
        mMutualExclusionLogic.lock(MUTUAL_KEY_CONFIRM_BTN)
        if (BroadOrderManager.getInstance().orderRepository.isOrderExpired) {
            BroadOrderManager.getInstance().orderRepository.clear()
            mPresenter.notifyHideView()
            if (!mIsStriveSucceed) {
                showPkFailDialog()
            }
            return
        }
        if (isLoading()) {
            return
        }
        showLoading()
        mBroadOrderViewModel.sendGrabRequest(cheatModel)
    }

    private fun striveSuccess(tts: String, oid: String) {
        OrderCache.getInstance().setSerialOid(OrderCache.getInstance().currentOrder?.orderId, oid)
        mPresenter.acceptOrder(
            tts, oid
        )
        mBroadOrderViewModel.dismissDialogs()
    }

    private fun striveFailed(result: BroadOrderStriveResult) {
        mPresenter.notifyHideView()
        mBroadOrderViewModel.dismissDialogs()
        BroadOrderResultDispatcher.showPkResultDialog(context as? FragmentActivity, result)
    }

    private fun refuseSuccess(result: BroadOrderRefuseResponse? = null) {
        mPresenter.notifyHideView()
        mBroadOrderViewModel.dismissDialogs()
        BroadOrderResultDispatcher.getInstance().showRefuseDialog(context as? FragmentActivity, result)
    }

    private fun isLoading(): Boolean {
        return mIsLoading
    }

    private fun showLoading() {
        mIsLoading = true
        OrderManager.showLoading(context as? Activity)
    }

    private fun hideLoading() {
        mIsLoading = false
        OrderManager.hideLoading()
    }

    private fun setMarginForQuJieDan() {
        val layoutParams = mConfirmBtn.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = R.dimen._10_dp.getAsPixels()
        mConfirmBtn.layoutParams = layoutParams
    }

    private val orderStrivedObserver: Observer<BroadOrderStriveResult?> =
        Observer { result ->
            mIsStriveSucceed = true
            hideLoading()
            result?.let {
                val tts = result.tts ?: context?.getString(R.string.hh_main_serial_strive_suc_tts)
                val oid = result.orderID
                striveSuccess(tts ?: "", oid)
            }
        }

    private val striveSucceedObserver: Observer<BroadOrderStriveResult?> =
        Observer { result ->
            hideLoading()
            result?.let {
                striveFailed(result)
            }
        }

    private val orderCanceledApiObserver: Observer<BroadOrderStriveResult?> =
        Observer { result ->
            hideLoading()
            result?.let {
                striveFailed(result)
            }
        }

    private val strivedFailedObserver: Observer<BroadOrderStriveResult?> =
        Observer { result ->
            hideLoading()
            result?.let { striveFailed(result) }
        }

    private val orderCanceledPushObserver: Observer<BroadOrderResultCancelled?> =
        Observer { resultCancelled ->
            hideLoading()
            resultCancelled?.let {
                striveFailed(BroadOrderResultCancelled.convertStriveResult(resultCancelled))
            }
        }

    private val refuseSucceedObserver: Observer<BroadOrderRefuseResponse?> =
        Observer { result ->
            hideLoading()
            result?.let { refuseSuccess(it) }
        }

    private val refuseFailedObserver: Observer<BroadOrderRefuseResponse?> =
        Observer { result ->
            hideLoading()
            result?.let { InterceptRouter.getInstance().showError(it.errmsg ?: "") }
        }
}
