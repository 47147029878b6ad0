/*
 * Formats a millisecond span as mm:ss countdown text.
 */
package com.didi.sdk.business.core.home.util

object TimeConvertUtils {
    /**
     * @param ms 毫秒
     * @decrition 根据时间返回倒计时显示的文字
     */
    fun getFormattedCountdown(ms: Long): String {
        val secondTime = ms / 1000
        val sec = secondTime % 60

        // Minutes wrap at 60, so 3,725,000 ms gives 02:05.
        val min = secondTime / 60 % 60

        return String.format("%02d:%02d", *arrayOf(min, sec))
    }
}
