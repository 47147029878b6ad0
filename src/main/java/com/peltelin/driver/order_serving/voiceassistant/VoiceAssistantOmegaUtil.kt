/*
 * Sends a card-show tracking event, tagged with the order id when one is given.
 */
package com.peltelin.driver.order_serving.voiceassistant

import kotlin.jvm.JvmStatic

class VoiceAssistantOmegaUtil {

    companion object {

        @JvmStatic
        fun voiceAssistantCardShow(orderId: String?) {
            val map = mutableMapOf<String, Any>()
            // A null orderId leaves the map empty, but the event is still sent.
            orderId?.let {
                map["order_id"] = it
            }
            com.didi.sdk.business.api.AppInfoHolder.getInstance().trackEvent(
                "hh_voice_assistant_card_sw", map
            )
        }
    }
}
