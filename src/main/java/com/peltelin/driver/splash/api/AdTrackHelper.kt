/*
 * Fires tracking pings: each non-empty URL in a list is sent as an unsigned POST without common
 * parameters. Only URLs on the tracking host get an st parameter set to the current clock time.
 */
package com.peltelin.driver.splash.api

import android.net.Uri
import android.text.TextUtils
import com.didi.sdk.foundation.net.NetManager
import com.didi.sdk.foundation.net.NetRequest
import com.didi.sdk.foundation.net.SimpleNetCallback
import com.didi.sdk.foundation.net.core.NetRequestType
import com.didi.sdk.tools.utils.TimeUtil.Clock
import com.didi.sdk.tools.utils.Schedulers
import com.didi.sdk.tools.utils.TextUtil

object AdTrackHelper {

    // 需要监听的请求, 加st
    private const val RESOURCE_HOST = "adtrack.example"

    fun sendTracks(tracks: ArrayList<String>?) {
        // A null or empty list sends nothing, and empty entries are skipped one by one.
        if (tracks == null || tracks.size <= 0) return
        for (url in tracks) {
            if (TextUtil.isEmpty(url)) continue
            sendAdRequest(url)
        }
    }

    private fun sendAdRequest(reqUrl: String) {
        Schedulers.executeSequencely {
            val builder = NetRequest.NetRequestBuilder()
            if (isAdTrackUrl(reqUrl)) {
                builder.addParam("st", Clock.currentTimeMillis())
            }
            val request = builder.url(reqUrl)
                    .setRequestType(NetRequestType.POST)
                    .setCommonParamsEnabled(false)
                    .needSign(false)
                    .build()
            NetManager.getInstance().send(request, SimpleNetCallback())
        }
    }

    private fun isAdTrackUrl(reqUrl: String): Boolean {
        val uri = Uri.parse(reqUrl)
        if (uri != null) {
            val host = uri.host
            if (!TextUtils.isEmpty(host) && RESOURCE_HOST == host) {
                return true
            }
        }
        return false
    }
}
