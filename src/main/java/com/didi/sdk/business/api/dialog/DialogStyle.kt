/*
 * Marks Int parameters, fields and functions that hold the style constants STYLE_ONE or STYLE_TWO;
 * with SOURCE retention, the annotation is not kept in compiled output.
 */
package com.didi.sdk.business.api.dialog

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.annotation.MustBeDocumented

/**
 * 弹窗风格
 */
@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class DialogStyle {
    companion object {
        const val STYLE_ONE: Int = 1
        const val STYLE_TWO: Int = 2
    }
}
