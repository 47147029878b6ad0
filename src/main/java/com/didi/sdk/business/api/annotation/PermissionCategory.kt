/*
 * Source-retained annotation listing four Int permission category codes, each with its own
 * comment. It has no parameters, so applying it does not restrict which Int values compile.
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
annotation class PermissionCategory {
    /**
     * Codes run from 1 to 4 with no zero entry, so 0 matches no category.
     */
    companion object {
        /**
         * 相机
         */
        const val CAMERA: Int = 1

        /**
         * 定位
         */
        const val LOCATION: Int = 2

        /**
         * 手机信息
         */
        const val PHONE_INFO: Int = 3

        /**
         * 外置存储
         */
        const val SDCARD: Int = 4
    }
}
