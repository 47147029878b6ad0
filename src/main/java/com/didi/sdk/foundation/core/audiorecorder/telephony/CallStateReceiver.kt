/*
 * Reports whether the device is in a call by reading the telephony service's call state, counting
 * off-hook or ringing as in a call.
 */
package com.didi.sdk.foundation.core.audiorecorder.telephony

import android.content.Context
import android.telephony.TelephonyManager

import com.didi.sdk.foundation.core.audiorecorder.AudioRecordBizHolder
import com.peltelin.driver.util.SystemServiceUtil

/**
 * 查询当前是否处于通话状态
 */
class CallStateReceiver {

    companion object {
        /**
         * Fallback state, used when the service or its read is unavailable; it starts at 0 and
         * nothing shown changes it, so such cases report not calling.
         */
        private var currCallState: Int = 0

        fun isCalling(context: Context?): Boolean {
            // A null context or a service that is not a TelephonyManager yields null here.
            var telephonyManager: TelephonyManager? =
                context?.applicationContext?.let { SystemServiceUtil.getSystemService(it, Context.TELEPHONY_SERVICE) } as? TelephonyManager
            var callState = currCallState
            if (telephonyManager != null) {
                try {
                    // If reading throws, the exception is dropped and the fallback state is kept.
                    callState = telephonyManager.callState
                    AudioRecordBizHolder.getLogger().info("CallStateReceiver -> 通话状态：$callState")
                } catch (exception: Exception) {
                }
            }
            // 摘机或响铃时视为通话中
            return callState == TelephonyManager.CALL_STATE_OFFHOOK || callState == TelephonyManager.CALL_STATE_RINGING
        }
    }
}
