/*
 * Starts a monthly-pay signing through the Hebe SDK's free-password flow and then checks its
 * outcome. sign opens that flow and sets a flag, and the next onActivityResume clears the flag and
 * starts polling once.
 */
package com.didi.payment.sign.sdk.sign.monthpay

import android.app.Activity
import android.content.Context
import com.didi.payment.sign.sdk.open.callback.SignCallback
import com.didi.payment.sign.sdk.open.param.SignParam
import com.didi.payment.sign.sdk.sign.BasePayImpl
import com.didi.payment.sign.sdk.sign.ISignChannel
import com.xiaojukeji.finance.hebe.HebeSdk
import com.xiaojukeji.finance.hebe.IHebeCallBack

class MonthPayImpl constructor(context: Context?) : BasePayImpl(context), ISignChannel {

    private var needPoll = false
    init {
        requestCode = 0x198
    }

    override fun sign(param: SignParam, callback: SignCallback) {
        this.callback = callback
        this.needPoll = true
        // context must be an Activity here, or the cast throws; a success reported by the SDK
        // calls refreshStatus right away.
        HebeSdk.getInstance().openFreePwd(context as Activity, object : IHebeCallBack.FreePwdCallBack {
            override fun onSuccess() {
                refreshStatus()
            }

            override fun onFailure() {

            }

            override fun onCancel() {

            }

        })
    }

    override fun onActivityResume() {
        if (needPoll) {
            // Clearing the flag before polling stops later resumes from starting another poll.
            needPoll = false
            startPolling()
        }
    }

    override fun onActivityResult(resultCode: Int) {

    }

    override fun isInstalled(): Boolean {
        return true
    }

}
