/*
 * Source-retained annotation listing two Int client codes, 1 and 2, for parameters, fields and
 * functions.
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
annotation class PermissionClientType {
    companion object {
        /**
         * The same number means different things in ClientType: there, 1 is CLIENT_TYPE_KQ.
         */
        const val HH: Int = 1

        const val KF: Int = 2
    }
}
