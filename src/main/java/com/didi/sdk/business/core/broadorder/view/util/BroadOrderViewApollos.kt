/*
 * Groups string constants naming two card text configurations, a passenger-cancel card and a
 * strived card, plus the parameter keys read from each.
 */
package com.didi.sdk.business.core.broadorder.view.util

class BroadOrderViewApollos {

    companion object {

        /**
         * 乘客取消卡片文案配置
         */
        const val HHDRIVER_PASSENGER_CANCEL_BOARD = "hhdriver_passenger_cancel_card_text"
        /**
         * These title, subtitle and tts keys equal the strived group's keys, so both cards read
         * identically named fields.
         */
        const val HHDRIVER_PASSENGER_CANCEL_BOARD_PARAM_TITLE = "title"
        const val HHDRIVER_PASSENGER_CANCEL_BOARD_PARAM_SUBTITLE = "subtitle"
        const val HHDRIVER_PASSENGER_CANCEL_BOARD_PARAM_TTS = "tts"

        /**
         * 抢单卡片文案配置
         */
        const val HHDRIVER_STRIVED_BOARD = "hhdriver_strived_card_text"
        // 主标题文案
        const val HHDRIVER_STRIVED_BOARD_PARAM_TITLE = "title"
        // 副标题文案
        const val HHDRIVER_STRIVED_BOARD_PARAM_SUBTITLE = "subtitle"
        // tts语音播放
        const val HHDRIVER_STRIVED_BOARD_PARAM_TTS = "tts"
    }
}
