/*
 * Counts down to a dialog's automatic dismissal, reports each tick to the fragment as whole
 * seconds remaining and passed, and on finish passes the fragment the display length in seconds.
 */
package com.didi.sdk.business.view.dialog.kf.base

import com.didi.sdk.tools.utils.LocalCountDownTimer
import kotlin.math.ceil

internal class DismissTimer(
    showDurationInMillis: Long,
    millisInFuture: Long,
    countDownInterval: Long,
    private val fragment: AbsDialogFragment
) : LocalCountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Integer division drops the remainder, so 5500 ms gives 5.
     */
    val showDurationInSecond = showDurationInMillis / 1000

    override fun onTick(millisUntilFinished: Long) {
        callOnDismissTimerTick(millisUntilFinished)
    }

    override fun onZeroTimeTick(millisUntilFinished: Long) {
        callOnDismissTimerTick(millisUntilFinished)
    }

    override fun onFinish() {
        fragment.onDismissTimerFinish(showDurationInSecond)
    }

    private fun callOnDismissTimerTick(millisUntilFinished: Long) {
        // Remaining seconds round up: 2300 ms left gives 3, and with a 5 s display the passed
        // count is 2.
        val remainSecond = ceil(millisUntilFinished * 1.0f / 1000)
        val passSecond = showDurationInSecond - remainSecond
        fragment.onDismissTimerTick(remainSecond.toInt(), passSecond.toInt())
    }

}
