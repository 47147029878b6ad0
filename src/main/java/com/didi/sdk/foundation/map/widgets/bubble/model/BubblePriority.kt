/*
 * Marks fields, functions and parameters that hold a bubble priority; the annotation is kept only
 * in source, and its companion constants supply the values.
 */
package com.didi.sdk.foundation.map.widgets.bubble.model

/**
 * 气泡优先级
 *
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class BubblePriority {

    companion object {
        /**
         * 不能靠边停
         */
        const val BUBBLE_PRIORITY_NO_STOP = 2

        /**
         * 等待乘客上车
         */
        const val BUBBLE_PRIORITY_WAIT_PASSENGER = 3
    }
}
