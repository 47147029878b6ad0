/*
 * Runs a month-pay payment through the Hebe SDK. dopay reads the order fields from the prepay
 * info's monthPayParams JSON and builds Hebe parameters from them, the session token and fixed utm
 * tags. It then starts the SDK payment and maps its success, failure or cancel back to mCallBack
 * and notifyPayResult. Failures also show a toast with the SDK's first message.
 */
package com.kf.universal.pay.sdk.method.finmonthpay

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.didi.sdk.util.ToastHelper
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo
import com.kf.universal.pay.sdk.model.ThirdPayResult
import com.xiaojukeji.finance.hebe.HebePayKfParams
import com.xiaojukeji.finance.hebe.HebeSdkUtil
import com.xiaojukeji.finance.hebe.IHebeCallBack

import org.json.JSONException
import org.json.JSONObject

class MonthPayMethod(private val context: Context) : PayMethod(context) {
  public override fun getChannelID(): Int {
    return 308
  }

  override fun dopay(payParam: PrepayInfo) {
    val orderId: String
    val bizInfo: String
    val actualAmount: Long
    val contractInfo: String
    try {
      // When monthPayParams is null, dopay returns with no callback or result. Missing keys become
      // empty strings, and a missing actualAmount becomes 0.
      val jsonData: JSONObject = JSONObject(payParam.monthPayParams?.toJsonString() ?: return)
      orderId = jsonData.optString("orderId")
      bizInfo = jsonData.optString("bizInfo")
      actualAmount = jsonData.optLong("actualAmount")
      contractInfo = jsonData.optString("contractInfo")
    } catch (e: JSONException) {
      e.printStackTrace()
      return
    }
    val builder: HebePayKfParams.Builder =
      HebePayKfParams.Builder(
        getSession()?.token, orderId, bizInfo,
        actualAmount
      )
    val source: String = "pigApp"
    builder.setUtmSource(source)
    val medium: String = "pigPay"
    builder.setUtmMedium(medium)
    val campaign: String = "checkstand"
    builder.setUtmCampaign(campaign)
    val content: String = "addNewCard"
    builder.setUtmContent(content)
    val channelId: String = "YOUR_HEBE_CHANNEL_ID"
    builder.setChannelId(channelId)
    builder.setContractInfo(contractInfo)
    val params: HebePayKfParams = builder.build()
    // context must be an Activity, because the cast throws otherwise.
    HebeSdkUtil.getInstance()
      .pay(context as Activity, params, object : IHebeCallBack.PayCallBack {
        public override fun onPaySuccess() {
          if (mCallBack != null) {
            mCallBack.onSuccess()
          }
          notifyPayResult(ThirdPayResult.PAY_SUCCESS)
        }

        // On failure, mCallBack gets onCancel rather than an error, posted to the main thread.
        // PAY_FAIL is reported first, and then the toast shows when a message was given.
        public override fun onPayFail(vararg msg: String?) {
          notifyResult()
          notifyPayResult(ThirdPayResult.PAY_FAIL)
          if (msg.size > 0) {
            ToastHelper.showInfo(context, msg[0])
          }
        }

        // A cancel only reports PAY_CANCEL and does not call mCallBack.
        public override fun onPayCancel() {
          notifyPayResult(ThirdPayResult.PAY_CANCEL)
        }
      })
  }

  // Reports the cancellation to the callback on the main thread
  private fun notifyResult() {
    // Because of the post, onCancel runs after the current main-thread work finishes rather than
    // inside onPayFail.
    val h: Handler = Handler(Looper.getMainLooper())
    h.post(
      Runnable { if (mCallBack != null) mCallBack!!.onCancel() }
    )
  }

  override fun <T> checkPaySupport(payParam: T): Boolean {
    return true
  }

  override fun <T> checkDataValid(payParam: T): Boolean {
    return true
  }

  public override fun getRequestCodeForSign(): Int {
    return 0
  }
}
