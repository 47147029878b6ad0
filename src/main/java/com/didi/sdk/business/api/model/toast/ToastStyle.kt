/*
 * Source-retained annotation for Int fields, parameters and functions meant to hold HH or KF; the
 * compiled code does not keep it.
 */
package com.didi.sdk.business.api.model.toast

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class ToastStyle {
    companion object {
        const val HH = 1
        const val KF = 2
    }
}
