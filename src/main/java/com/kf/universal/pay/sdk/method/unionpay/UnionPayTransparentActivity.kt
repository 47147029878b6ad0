package com.kf.universal.pay.sdk.method.unionpay

import android.app.Activity
import android.os.Bundle
import com.unionpay.UPPayAssistEx

/**
 * An empty screen that hands the prepay order ("orderInfo") to the UnionPay SDK and passes its
 * result string to the callback set before it started, then closes.
 */
class UnionPayTransparentActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderInfo = intent.getStringExtra("orderInfo")
        UPPayAssistEx.startPay(this, null, null, orderInfo, "00") { result ->
            val callback = upCallback
            upCallback = null
            callback?.onResult(result)
            finish()
        }
    }

    companion object {
        private var upCallback: IUPPayCallBack? = null

        @JvmStatic
        fun setUpCallback(callback: IUPPayCallBack?) {
            upCallback = callback
        }
    }
}
