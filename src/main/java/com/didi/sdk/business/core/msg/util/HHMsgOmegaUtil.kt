/*
 * Sends one tracking event for a message item through AppInfoHolder, under an event id that starts
 * with "hh_".
 */
package com.didi.sdk.business.core.msg.util

import com.didi.sdk.business.api.AppInfoHolder

object HHMsgOmegaUtil {
    private var EVENT_ID_PREFIX = "hh_"

    @JvmStatic
    fun hh_msg_item_sw(page: String?, statisticsContent: String?) {
        val params = HashMap<String, Any>()
        // Null arguments are left out of the map rather than sent.
        page?.let { params["page"] = it }
        statisticsContent?.let { params["statistics_content"] = it }
        AppInfoHolder.getInstance().trackEvent("${EVENT_ID_PREFIX}msg_item_sw", params)
    }
}
