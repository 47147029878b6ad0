/*
 * Starts a UnionPay payment by opening a transparent activity with the order info, then turns that
 * activity's string result into calls on the inherited callback. The result callback is registered
 * on the activity class before the launch. The validity and support checks here accept every
 * input.
 */
package com.kf.universal.pay.sdk.method.unionpay

import android.content.Context
import android.content.Intent
import com.kf.universal.pay.sdk.method.internal.PayMethod
import com.kf.universal.pay.sdk.method.model.PrepayInfo

class UnionPayMethod<T : PrepayInfo?>(context: Context) : PayMethod(context) {
    private val upCallback: IUPPayCallBack = object : IUPPayCallBack {
        override fun onResult(result: String?) {
            // A null result falls to the else branch, so anything other than "success" or "cancel"
            // reports failure code 5.
            when (result) {
                "success" -> {
                    mCallBack?.onSuccess()
                }

                "cancel" -> {
                    mCallBack?.onFail(1, "")
                }

                else -> {
                    mCallBack?.onFail(5, "")
                }
            }
        }
    }

    override fun getChannelID(): Int {
        return 0
    }

    override fun <T> checkDataValid(payParam: T): Boolean {
        return true
    }

    override fun getRequestCodeForSign(): Int {
        return 0xd1
    }

    override fun dopay(payParam: PrepayInfo) {
        UnionPayTransparentActivity.setUpCallback(upCallback)
        // If unionPayParams is null, orderInfo is null and the extra is still added.
        val orderInfo = payParam.unionPayParams?.orderInfo
        mContext.startActivity(Intent(mContext, UnionPayTransparentActivity::class.java).run {
            putExtra("orderInfo", orderInfo)
            this
        })
    }

    override fun <T> checkPaySupport(payParam: T): Boolean {
        return true
    }
}
