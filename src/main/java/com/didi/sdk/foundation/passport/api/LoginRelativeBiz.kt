/*
 * Builds passport-related network requests and sends them through the NetManager singleton. Each
 * public method wraps both building and sending in a block passed to Schedulers.executeSequencely,
 * so the method returns before the request is sent. Results reach the caller only through the
 * optional callback.
 */
package com.didi.sdk.foundation.passport.api

import com.didi.sdk.business.api.RequestEnvService
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.NetRequestCallback
import com.didi.sdk.foundation.passport.model.ChildCompanyResponse
import com.didi.sdk.foundation.passport.model.LoginResponse
import com.didi.sdk.foundation.passport.model.NCheckIdStatusResponse
import com.didi.sdk.tools.utils.Schedulers

class LoginRelativeBiz {

    /**
     * Sends the token unsigned to a relative path, with no explicit base URL.
     */
    fun doCheckIdCardStatus(
        token: String,
        callback: NetRequestCallback<NCheckIdStatusResponse>?
    ) {
        Schedulers.executeSequencely {
            val request = NetRequest.NetRequestBuilder()
                .setPath("dCheckIdCardStatus/index")
                .needSign(false)
                .addParam("token", token)
                .build()
            NetManager
                .getInstance()
                .send(request, callback)
        }
    }

    /**
     * The ticket goes out under the "token" key, matching the parameter name used by
     * doCheckIdCardStatus.
     */
    fun doLoginByTicket(
        ticket: String?,
        idCardNo: String?,
        callback: NetRequestCallback<LoginResponse>?
    ) {
        Schedulers.executeSequencely {
            val request = NetRequest.NetRequestBuilder()
                .setPath("dLogin/index")
                .needSign(false)
                .addParam("token", ticket ?: "")
                .addParam("id_card_no", idCardNo ?: "")
                .build()
            NetManager
                .getInstance()
                .send(request, callback)
        }
    }

    fun dChangeTicket(companyId: String?, callback: NetRequestCallback<ChildCompanyResponse>?) {
        Schedulers.executeSequencely {
            // The builder runs inside RequestEnvService's scope, so baseUrl comes from that
            // instance. Unlike the other two requests, this one never calls needSign(false) and
            // keeps the builder's default.
            val request = RequestEnvService.getInstance().run {
                NetRequest.NetRequestBuilder()
                    .url(baseUrl)
                    .setPath("dChangeTicket")
                    .addParam("sub_company_id", companyId ?: "")
                    .build()
            }
            NetManager
                .getInstance()
                .send(request, callback)
        }
    }

    companion object {
        /**
         * Declared on the companion so callers can compare against it without an instance.
         */
        const val ERRNO_JUMP_WEB = 2172
    }
}
