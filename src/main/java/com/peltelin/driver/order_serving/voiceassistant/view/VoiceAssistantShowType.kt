/*
 * Source-only annotation whose companion holds the three integer codes for the voice assistant's
 * display state.
 */
package com.peltelin.driver.order_serving.voiceassistant.view

/**
 * 语音助手显示状态类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class VoiceAssistantShowType {
    companion object {
        /** 正常状态：默认 */
        const val SHOW_TYPE_NORMAL_DEFAULT = 0
        /** 正常状态：监听中 */
        const val SHOW_TYPE_NORMAL_LISTEN = 1
        /** 异常状态 */
        const val SHOW_TYPE_ABNORMAL = 2
    }
}
