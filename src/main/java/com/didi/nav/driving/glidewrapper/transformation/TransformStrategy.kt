/*
 * Tags int functions, fields and parameters as holding one of the strategy constants below; source
 * retention means no runtime effect.
 */
package com.didi.nav.driving.glidewrapper.transformation

/**
 * 图片transform的策略
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
annotation class TransformStrategy {
    companion object {
        const val NONE = 1

        const val CENTER_CROP = 2

        const val CENTER_INSIDE = 3

        const val FIT_CENTER = 4

        const val CIRCLE_SHAPE = 5

        const val OPTIONAL_CENTER_CROP = 6

        const val OPTIONAL_FIT_CENTER = 7

        const val OPTIONAL_CENTER_INSIDE = 8

        const val OPTIONAL_CIRCLE_CROP = 9

        /**
         * Only this value is negative, outside the 1 to 9 run.
         */
        const val CIRCLE_CROP = -1
    }
}
