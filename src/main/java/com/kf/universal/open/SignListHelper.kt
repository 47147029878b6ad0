package com.kf.universal.open

import android.content.Context
import com.didi.payment.sign.constant.KFSignParms
import com.didi.payment.sign.server.bean.SignStatus
import com.didi.payment.sign.server.SignServerImpl
import com.didichuxing.foundation.rpc.RpcService
import java.io.IOException

/**
 * Sign List data helper
 *
 */
object SignListHelper {

    /**
     * get the signlist by token on back server.
     *
     * @param context Context
     * @param token Token for the request
     * @param callback Callback when async result returns, null on failure
     */
    @JvmStatic
    fun getSignList(context: Context, token: String, callback: (SignStatus?) -> Unit) {
        // A fresh params object and server are built per call; only the token is set on the
        // request.
        val params = KFSignParms()
        params.token = token
        val service = SignServerImpl(context, params)
        // The failure path passes null to the callback, so callers cannot tell a failed request
        // from a successful reply with no body.
        service.getSignStatus(true, 0x24, object : RpcService.RpcMarker<SignStatus> {
            override fun onSuccess(signStatus: SignStatus?) {
                callback(signStatus)
            }

            override fun onFailure(e: IOException?) {
                callback(null)
            }
        })
    }

}
