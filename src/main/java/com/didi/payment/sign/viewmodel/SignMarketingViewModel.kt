/*
 * Fetches two kinds of sign-related marketing content from one endpoint and turns each JSON reply
 * into a typed response. Both request methods write event and location keys into the caller's map,
 * send it through a lazily built RPC service, and parse the string reply with a shared Gson
 * instance. They differ on failure: requestSignMarketingInfo reports every sent request's outcome,
 * passing null on errors, while requestSignSuccessDialog calls back only on a parsed reply with
 * errNo 0.
 */
package com.didi.payment.sign.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.didi.payment.sign.server.SignMarketingService
import com.didi.payment.sign.server.bean.SignMarketingResponse
import com.didi.payment.sign.server.bean.SignSucDialogResponse
import com.didi.payment.sign.utils.LogUtil
import com.didi.sdk.business.api.RequestEnvService
import com.didichuxing.foundation.rpc.RpcClient
import com.didichuxing.foundation.rpc.RpcService
import com.google.gson.Gson
import java.io.IOException

class SignMarketingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built on first use with the application context, so no RPC client exists until a request is
     * made.
     */
    private val mService: SignMarketingService by lazy {
        RpcClient(getApplication()).createService(
            SignMarketingService::class.java,
            RequestEnvService.getInstance().withHost("https://api.payment.example")
        )
    }

    private val mGson: Gson by lazy {
        Gson()
    }

    fun requestSignMarketingInfo(
        requestParams: HashMap<String, Any?>?,
        location: String,
        callback: ((SignMarketingResponse?) -> Unit)
    ) {
        // A null map sends nothing and never invokes the callback; a non-null map is changed in
        // place, so the caller also sees the added keys.
        requestParams?.run {
            this["event"] = "show_content"
            this["location"] = location
            mService.getSignMarketingData(this, object : RpcService.Callback<String> {
                override fun onSuccess(t: String?) {
                    try {
                        val response = mGson.fromJson(t, SignMarketingResponse::class.java)
                        // A reply counts only when it parses and errNo is 0; anything else, such
                        // as errNo 1 or a null body that Gson turns into null, yields
                        // callback(null).
                        if (response != null && response.errNo == 0) {
                            callback.invoke(response)
                        } else {
                            callback(null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()

                        callback(null)
                    }
                }

                override fun onFailure(e: IOException) {
                    callback(null)
                }
            })
        }
    }

    fun requestSignSuccessDialog(
        requestParams: HashMap<String, Any?>?,
        callback: ((SignSucDialogResponse) -> Unit)
    ) {
        requestParams?.run {
            this["event"] = "sign_result"
            this["location"] = "payment"
            mService.getSignMarketingData(this, object : RpcService.Callback<String> {
                override fun onSuccess(t: String?) {
                    LogUtil.d("SignListActivity", "requestSignSuccessDialog suc")
                    try {
                        val response = mGson.fromJson(t, SignSucDialogResponse::class.java)
                        // Network failures, unparsable JSON and a nonzero errNo are all dropped
                        // here, so the callback may never run.
                        if (response != null && response.errNo == 0) {
                            callback.invoke(response)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(e: IOException) {

                }
            })
        }
    }

}
