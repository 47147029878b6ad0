/*
 * Runs a five-second countdown and reports it to a CountDownTimerListener. start hands the button
 * text to the listener and starts the timer. The end of the countdown triggers the listener's
 * onFinish. stop resets the listener and cancels the timer.
 */
package com.sdk.address.address.confirm.departure

import android.os.CountDownTimer
import com.sdk.poibase.model.recsug.RpcRecSug.CountDownTimerListener

class DepartureCountDownTimer {
    companion object {
        /**
         * 总时长
         */
        const val TIME_TOTAL : Long = 5000
        const val TIME_INTERVAL : Long   = 1000
    }
    private var mCountDownTimer: CountDownTimer? = null
    var mCountDownTimerListener: CountDownTimerListener? = null
    private var isCountDownTimerStart = false

    init {
        // The one-second ticks do nothing, so only the end of the 5000 ms span reaches the
        // listener.
        mCountDownTimer = object : CountDownTimer(TIME_TOTAL, TIME_INTERVAL) {
            override fun onTick(millisUntilFinished: Long) {

            }
            override fun onFinish() {
                mCountDownTimerListener?.onFinish()
            }
        }
    }
    fun start(resetButtonText: String) {
        // After the first call sets this flag, later start calls do nothing, so neither the
        // listener's start nor the timer runs twice.
        if (!isCountDownTimerStart) {
            isCountDownTimerStart = true
            mCountDownTimerListener?.start(resetButtonText)
            mCountDownTimer?.start()
        }
    }
    fun stop() {
        mCountDownTimerListener?.reset()
        mCountDownTimer?.cancel()

    }
}
