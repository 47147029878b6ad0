/*
 * Forwards the three safe-browsing decisions to a nullable platform SafeBrowsingResponse, and does
 * nothing when it is null.
 */
package com.didi.onehybrid.android.wrapper

import android.os.Build
import android.webkit.SafeBrowsingResponse
import androidx.annotation.RequiresApi
import com.didi.onehybrid.api.wrapper.SafeBrowsingResponseApi

/**
 * SafeBrowsingResponse exists only from API 27, so callers must check the SDK level before
 * building this wrapper.
 */
@RequiresApi(Build.VERSION_CODES.O_MR1)
class SafeBrowsingResponseWrapper(val origin: SafeBrowsingResponse?): SafeBrowsingResponseApi {
    override fun showInterstitial(allowReporting: Boolean){
        origin?.showInterstitial(allowReporting)
    }

    override fun proceed(report: Boolean){
        origin?.proceed(report)
    }

    override fun backToSafety(report: Boolean){
        origin?.backToSafety(report)
    }

    override fun getOriginObject(): Any? = origin
}
