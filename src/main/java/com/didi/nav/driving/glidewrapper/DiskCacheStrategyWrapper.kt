/*
 * Source-only annotation marking functions, fields and parameters whose int value must be one of
 * the disk cache strategy codes in its companion.
 */
package com.didi.nav.driving.glidewrapper

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class DiskCacheStrategyWrapper {

    companion object {
        const val AUTOMATIC = 0

        const val DATA = 1

        const val ALL = 2

        const val RESOURCE = 5

        const val DEFAULT = 3

        const val NONE = 4
    }

}
