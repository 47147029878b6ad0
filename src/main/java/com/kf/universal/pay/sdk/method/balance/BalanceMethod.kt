/*
 * Pays by balance: it reports success at once, without using the prepay info or any outside
 * service. Its channel ID is 126.
 */
package com.kf.universal.pay.sdk.method.balance

import android.content.Context

import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

class BalanceMethod(context: Context) : PayMethod(context) {
  public override fun getChannelID(): Int {
    return 126
  }

  /**
   * payParam is ignored. Success is reported synchronously when a callback is set, and nothing
   * happens when none is set.
   */
  override fun dopay(payParam: PrepayInfo?) {
    if (mCallBack != null) {
      mCallBack!!.onSuccess()
    }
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
