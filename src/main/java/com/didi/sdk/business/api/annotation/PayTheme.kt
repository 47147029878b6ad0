/*
 * Source-only annotation for parameters, fields and functions, listing two Int theme codes in its
 * companion; unlike ClientType, these codes start at 1, not 0.
 */
package com.didi.sdk.business.api.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
annotation class PayTheme {
    companion object {
        const val HH = 1

        const val KF = 2
    }
}
