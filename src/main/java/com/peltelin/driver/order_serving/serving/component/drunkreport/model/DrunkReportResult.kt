/*
 * Models a drunk-report response: Gson fills the optional data payload, and its helpers supply
 * fallbacks when fields are missing.
 */
package com.peltelin.driver.order_serving.serving.component.drunkreport.model

import com.didi.sdk.business.api.ContextProviderService
import com.didi.sdk.foundation.net.BaseNetResponse
import com.google.gson.annotations.SerializedName
import com.peltelin.driver.R
import java.io.Serializable

class DrunkReportResult(
        @SerializedName("data")
        val `data`: Data?
): BaseNetResponse() {
    class Data(
            @SerializedName("icon_url")
            val iconUrl: String?,
            @SerializedName("content")
            val content: String?,
            @SerializedName("show_time")
            val showDurationInSecond: Int? = 3
    ): Serializable {
        fun getContentOrDefault(): String {
            // Only null content falls back to the localized success tip; an empty string is
            // returned unchanged.
            return content
                    ?: ContextProviderService.getInstance().context.getString(R.string.hh_main_drunk_report_succeed_tips)
        }

        fun getShowDurationInSecondOrDefault(): Int {
            // Null, zero and negative values fall back to 3 seconds, so show_time -1 yields 3 and
            // 5 yields 5.
            return showDurationInSecond?.takeIf { it > 0 } ?: 3
        }
    }
}
