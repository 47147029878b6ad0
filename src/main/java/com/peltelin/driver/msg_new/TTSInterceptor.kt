/*
 * Decides whether a message-center voice announcement is blocked. It is blocked while the app is
 * in the foreground, and during order service unless the message is an emergency.
 */
package com.peltelin.driver.msg_new

import com.didi.sdk.business.api.AppStateService
import com.didi.sdk.business.api.serving.OrderServingService
import com.didi.sdk.business.core.carstatus.api.OnlineStateBusinessService
import com.didi.sdk.business.core.msg.api.MsgTTSInterceptorServiceProvider
import com.didi.sdk.business.view.BaseRawActivity

class TTSInterceptor : MsgTTSInterceptorServiceProvider.IMsgCenterTTSInterceptor(){

	override fun isIntercepted(isEmergencyType: Boolean): Boolean {
		return if (AppStateService.getInstance().isForeground) {
			true
        } else if (OrderServingService.getInstance().isServing.not() || isEmergencyType) {
            // In the remaining cases, playback is blocked only when the driver is offline and no
            // activity is on top.
            if (OnlineStateBusinessService.getInstance().isOnline.not() && BaseRawActivity.getTopActivity() == null) {
                true
            } else {
                false
            }
        } else {
            true
        }
	}
}
