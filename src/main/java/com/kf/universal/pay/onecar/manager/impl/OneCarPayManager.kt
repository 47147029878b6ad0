package com.kf.universal.pay.onecar.manager.impl

import android.app.Activity
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import com.didi.payment.base.utils.PayHostUtil
import com.didi.sdk.business.api.RequestEnvService
import com.didi.payment.sign.sdk.open.constant.ChannelId
import com.didichuxing.foundation.rpc.RpcClient
import com.didichuxing.foundation.rpc.RpcService
import com.kf.universal.base.utils.ParamsUtil
import com.kf.universal.open.callback.UniversalPayCallback
import com.kf.universal.open.param.UniversalPayParams
import com.kf.universal.pay.biz.model.UniversalViewModel
import com.kf.universal.pay.biz.net.UniversalPayRpc
import com.kf.universal.pay.onecar.view.UniversalOneCarView
import com.kf.universal.pay.sdk.channel.alipay.AliPayChannel
import com.kf.universal.pay.sdk.channel.alipay.PayResult
import com.kf.universal.pay.sdk.method.balance.BalanceMethod
import com.kf.universal.pay.sdk.method.finmonthpay.MonthPayMethod
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo
import com.kf.universal.pay.sdk.method.unionpay.UnionPayMethod
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import java.io.IOException

/**
 * The manager that drives the one-car pay view (OneCarView is its IManagerView): it opens the
 * checkout sheet over the activity, loads the order's pay info from the pay server, and pays
 * through the channel picked on the sheet, whose result goes to the callback once.
 */
class OneCarPayManager(
    private val activity: Activity,
    private val params: UniversalPayParams,
    private var callback: UniversalPayCallback?
) {
    private val view = UniversalOneCarView(activity)
    private val dialog = Dialog(activity)
    private val billSubject = PublishSubject.create<UniversalBillIntent>()
    private val rpc = RpcClient(activity).create(UniversalPayRpc::class.java, payHost() + "/web_wallet/passenger/pay")
    private var viewModel: UniversalViewModel? = null

    fun start() {
        view.setManager(this)
        view.setPayParams(params)
        view.billView.setPublishSubject(billSubject)
        billSubject.subscribe { if (it is UniversalBillIntent.Retry) load() }
        dialog.setContentView(view)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setOnCancelListener { finish(false) }
        dialog.show()
        load()
    }

    private fun payHost(): String {
        val host = PayHostUtil.getHost(activity)
        return if (TextUtils.isEmpty(host)) RequestEnvService.getInstance().withHost(PAY_URL) else host
    }

    private fun load() {
        view.billView.showBillLoading()
        val map = ParamsUtil.getPublicParams(activity)
        map["token"] = params.outToken
        map["out_trade_id"] = params.outTradeId
        map["source"] = params.source.toString()
        map["access_key_id"] = params.accessKeyId.toString()
        rpc.getPayInfo(map, object : RpcService.Callback<UniversalViewModel> {
            override fun onSuccess(value: UniversalViewModel?) {
                if (value == null || value.errno != 0) {
                    view.billView.showBillFail()
                    return
                }
                viewModel = value
                view.setViewModel(value)
            }

            override fun onFailure(exception: IOException?) {
                view.billView.showBillFail()
            }
        })
    }

    /** Pays the loaded order through the channel of this id. */
    fun pay(channelId: Int) {
        val model = viewModel ?: return
        val method: PayMethod? = when (channelId) {
            BALANCE -> BalanceMethod(activity)
            MONTH_PAY -> MonthPayMethod(activity)
            ChannelId.CHANNEL_NEW_UNION_PAY -> UnionPayMethod<PrepayInfo>(activity)
            else -> null
        }
        if (method != null) {
            method.setCallBack(object : PayMethod.PayCallBack {
                override fun onSuccess() = finish(true)
                override fun onFail(code: Int, msg: String?) = finish(false)
                override fun onCancel() = finish(false)
            })
            method.dopay(PrepayInfo().apply {
                unionPayParams = PrepayInfo.UnionPayParams().apply { orderInfo = model.payString }
                monthPayParams = PrepayInfo.MonthPayParams().apply {
                    this.params = JSONObject().put("orderId", this@OneCarPayManager.params.outTradeId)
                        .put("bizInfo", model.payString).put("actualAmount", model.actualAmount)
                        .put("contractInfo", model.contractInfo)
                }
            })
            return
        }
        if (channelId != ChannelId.CHANNEL_ALI) {
            return
        }
        val channel = AliPayChannel(activity)
        channel.setCallback { result ->
            channel.clearCallback()
            finish(result.resultCode == PayResult.RESULT_SUCCESS)
        }
        channel.pay(activity, model.payString)
    }

    private fun finish(paid: Boolean) {
        val cb = callback ?: return
        callback = null
        dialog.dismiss()
        if (paid) cb.onSuccess() else cb.onFailure()
    }

    companion object {
        const val BALANCE = 126
        const val MONTH_PAY = 308
        const val PAY_URL = "https://pay.service.example"
    }
}
