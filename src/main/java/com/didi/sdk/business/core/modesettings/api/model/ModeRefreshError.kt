/*
 * Source-only int codes for why a mode refresh failed, with a helper that turns a code into a
 * fixed Chinese message.
 */
package com.didi.sdk.business.core.modesettings.api.model

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
@MustBeDocumented
internal annotation class ModeRefreshError {
    companion object {
        /**
         * 未获取到定位信息
         */
        const val NO_LOCATION = 1

        /**
         * 网络请求异常
         */
        const val HTTP_ERROR = 2

        /**
         * 业务接口异常
         */
        const val BIZ_ERROR = 3

        /**
         * Source retention means the annotation does not constrain callers at runtime, so any
         * other value, such as 0 or a negative number, gets the generic other-error text.
         */
        fun convertToMsg(@ModeRefreshError errno: Int): String {
            return when (errno) {
                NO_LOCATION -> {
                    "未获取到定位信息"
                }
                HTTP_ERROR -> {
                    "网络请求异常"
                }
                BIZ_ERROR -> {
                    "业务接口异常"
                }
                else -> {
                    "其他异常"
                }
            }
        }
    }
}
