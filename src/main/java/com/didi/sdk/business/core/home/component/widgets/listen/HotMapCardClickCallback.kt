/*
 * Handles the result of a call made through either callback interface: success opens the stored
 * url as a deep link, and failure shows the response's error message.
 */
package com.didi.sdk.business.core.home.component.widgets.listen

import android.net.Uri
import com.didi.sdk.business.api.DeepLinkRouter
import com.didi.sdk.business.api.InterceptRouter
import com.didi.sdk.business.core.home.api.DispatchBusinessServiceProvider
import com.didi.sdk.business.core.home.api.HomeApi
import com.didi.sdk.foundation.net.BaseNetResponse

class HotMapCardClickCallback(private val url: String?) : DispatchBusinessServiceProvider.Callback, HomeApi.Callback {

    override fun onSuccess(any: Any?) {
        DeepLinkRouter.getInstance().route(Uri.parse(url))
    }

    /**
     * Both failure entry points share one path; an argument that is not a BaseNetResponse gives a
     * null message.
     */
    override fun onFailure(error: Any?) = onFail(error)

    override fun onFail(any: Any?) {
        val baseResponse = any as? BaseNetResponse
        InterceptRouter.getInstance().showError(baseResponse?.errmsg)
    }
}
