/*
 * Source-only marker for parameters, fields and functions whose value is the style constant KF or
 * HH.
 */
package com.didi.sdk.business.view.titlebar

@MustBeDocumented
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
@Retention(AnnotationRetention.SOURCE)
annotation class TitleBarStyle {
    companion object {
        const val KF = 1
        const val HH = 2
    }
}
