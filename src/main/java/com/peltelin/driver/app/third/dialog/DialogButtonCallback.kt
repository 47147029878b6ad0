/*
 * Handles the result of a dispatch request made for a dialog button. On success it refreshes the
 * home business service and, when the button's extra params carry event type 1, submits an
 * online-state request built from those params. On failure it shows the response's error message.
 */
package com.peltelin.driver.app.third.dialog

import com.didi.sdk.business.api.DialogServiceProvider
import com.didi.sdk.business.api.InterceptRouter
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessServiceProvider
import com.didi.sdk.business.core.home.api.DispatchBusinessServiceProvider
import com.didi.sdk.business.core.home.api.HomeBusinessService
import com.didi.sdk.foundation.net.BaseNetResponse

/**
 * 弹窗按钮的调度回调（eventType 为 1 时在成功回调中处理上线状态）
 */
class DialogButtonCallback(
    private val info: DialogServiceProvider.DialogInfo.DialogButtonInfo
) : DispatchBusinessServiceProvider.Callback {

    override fun onSuccess(data: Any?) {
        HomeBusinessService.getInstance().refresh()
        if (info.extraParams.eventType == 1) {
            OnlineStateBusinessService.getInstance().submit(
                OnlineStateBusinessServiceProvider.StateRequest.fromExtraParams(info.extraParams)
            )
        }
    }

    override fun onFail(response: Any?) {
        // A response that is null or not a BaseNetResponse gives a null message to showMessage.
        val requestBody = (response as? BaseNetResponse)?.errmsg
        InterceptRouter.getInstance().showMessage(requestBody)
    }
}
