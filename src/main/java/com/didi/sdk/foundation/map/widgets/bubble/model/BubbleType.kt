/*
 * Source-only marker for fields, functions and parameters holding a bubble type; the
 * wait-passenger type is 2 but its priority is 3, so keep the two sets apart.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model

/**
 * 气泡类型
 *
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class BubbleType {

    companion object {
        /**
         * 不能靠边停气泡
         */
        const val BUBBLE_TYPE_NO_STOP = 1

        /**
         * 等待乘客上车气泡
         */
        const val BUBBLE_TYPE_WAIT_PASSENGER = 2
    }
}
