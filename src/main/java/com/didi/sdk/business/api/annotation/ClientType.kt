/*
 * Source-retained annotation whose companion lists three Int client-type codes, 0 to 2, for
 * parameters, fields and functions.
 */
package com.didi.sdk.business.api.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * SOURCE retention drops the annotation at compile time, so reflection cannot read it at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
@MustBeDocumented
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD,
    AnnotationTarget.FUNCTION
)
annotation class ClientType {
    companion object {
        const val CLIENT_TYPE_HH: Int = 0

        const val CLIENT_TYPE_KQ: Int = 1

        const val CLIENT_TYPE_HXZ: Int = 2
    }
}
