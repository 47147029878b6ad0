/*
 * Declares the integer view types for home list items as constants inside a runtime-retained
 * annotation, and an item contract whose type getter carries that annotation alongside an untyped
 * data payload.
 */
package com.didi.sdk.business.core.home.api

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class HomeItemViewType {

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ItemViewType {
        companion object {
            const val TYPE_LOC = 0
            const val JIN_GANG_WEI = 5
            const val TYPE_MSG_CARD_NORMAL = 3
            const val TYPE_MESSAGE_CARD_WEAK = 12
            const val TYPE_MSG_CARD_SERVE_NOTICE = 6
            const val TYPE_MSG_CARD_WITH_PICTURE = 7
            const val TYPE_PLATFORM_RULES = 8
            const val TYPE_REWARD_BANNER_CARD = 10
            const val TYPE_HOME_CARD = 11
            const val TYPE_HEADER = 14
            const val TYPE_REWARD_CARD = 9
            const val TYPE_REWARD_WEB_CONTAINER_CARD = 21
            const val TYPE_REWARD_LIST_GROUP_TITLE = 20
            const val TYPE_REWARD_LIST_HEADER = 16
        }
    }

    interface ItemData {

        /**
         * The annotation only marks the getter; it does not restrict which Int values an
         * implementation returns.
         */
        @get:ItemViewType
        val type: Int

        val data: Any?
    }

}
