/*
 * Sends fire-and-forget tracking requests for a list of URLs. Each non-empty URL is queued through
 * Schedulers.executeSequencely and sent as an unsigned POST without common params. Only URLs whose
 * host is RESOURCE_HOST also get an "st" timestamp param.
 */
package com.didi.sdk.business.core.home.util

import android.net.Uri
import android.text.TextUtils
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.SimpleNetCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil
import com.didi.sdk.tools.utils.TimeUtil
import java.util.ArrayList

object AdTrackHelper {

    private const val RESOURCE_HOST = "ads-report.example"

    /**
     * Returns true only when the parsed host equals RESOURCE_HOST exactly, so an empty host or a
     * subdomain gives false.
     */
    private fun checkAdTrackUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        return uri?.let {
            val host = uri.host
            !TextUtils.isEmpty(host) && RESOURCE_HOST == host
        } ?: false
    }

    @JvmStatic
    fun doSendReq(tracks: ArrayList<String>?) {
        // A null or empty list does nothing, and each non-empty entry, duplicates included, yields
        // its own request.
        if (tracks != null && tracks.size > 0) {
            for (url in tracks) {
                if (TextUtil.isEmpty(url)) continue
                doSendAdReq(url)
            }
        }
    }

    private fun doSendAdReq(url: String) {
        // The request is built inside the queued task, so "st" is read when the task runs, not
        // when doSendReq is called.
        Schedulers.executeSequencely {
            val builder = NetRequest.NetRequestBuilder()
            // only requests to the tracking host carry the "st" time param
            if (checkAdTrackUrl(url)) {
                builder.addParam("st", TimeUtil.Clock.currentTimeMillis())
            }
            val req = builder.url(url)
                .setRequestType(NetRequestType.POST)
                .setCommonParamsEnabled(false)
                .needSign(false)
                .build()
            NetManager.getInstance().send(
                req, SimpleNetCallback()
            )
        }
    }
}
