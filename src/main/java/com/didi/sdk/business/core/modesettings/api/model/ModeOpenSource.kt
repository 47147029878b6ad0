/*
 * Source-only int constants naming where a mode-settings opening came from, placed on parameters,
 * fields or functions.
 */
package com.didi.sdk.business.core.modesettings.api.model

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@MustBeDocumented
internal annotation class ModeOpenSource {
    companion object {
        /**
         * Default source, the only value here without a description.
         */
        const val NORMAL = 0

        /**
         * 其他
         */
        const val OTHER = 1

        /**
         * 模式设置失败弹框
         */
        const val FAIL_DIALOG = 2
    }
}
