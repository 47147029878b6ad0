/*
 * Holds the integer codes for four message card view types (picture, service notice, broadcast and
 * text-only), numbered from 0 to 3.
 */
package com.didi.sdk.business.core.msg.api.config

annotation class CardViewType {

    companion object {

        /**
         * 消息类型-图片类型
         */
        const val HOLDER_TYPE_PIC = 0

        /**
         * 消息类型-服务通知类型
         */
        const val HOLDER_TYPE_SERVICE_NOTICE = 1

        /**
         * 消息类型-广播
         */
        const val HOLDER_TYPE_BROADCAST = 2

        /**
         * 消息类型-仅文字
         */
        const val HOLDER_TYPE_TEXT = 3
    }
}
