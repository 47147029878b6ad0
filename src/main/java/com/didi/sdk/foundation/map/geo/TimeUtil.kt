package com.didi.sdk.foundation.map.geo

import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.foundation.map.R
import java.util.concurrent.TimeUnit

object TimeUtil {

    private const val SECONDS_IN_AN_HOUR = 3600L

    /**
     * Formats total minutes and leftover seconds into the localized string; for 125 seconds this
     * gives 2 minutes and 125 - 120 = 5 seconds.
     */
    @JvmStatic
    fun changeTimeToStr(timeUnitSecond: Long): String = String.format(
        ContextProviderService.getInstance().getContext().getString(R.string.common_txt_minute_second),
        TimeUnit.SECONDS.toMinutes(timeUnitSecond),
        timeUnitSecond.coerceAtLeast(0L) - TimeUnit.MINUTES.toSeconds(timeUnitSecond.toMinutesPart())
    )

    /**
     * Returns the whole minutes in this many seconds, for example 125 becomes 2.
     */
    private fun Long.toMinutesPart(): Long {
        return TimeUnit.SECONDS.toMinutes(this)
    }
}
