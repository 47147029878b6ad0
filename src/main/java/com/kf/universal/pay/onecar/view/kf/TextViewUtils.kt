/*
 * Applies a text-appearance style resource, using the API 23+ overload or the older overload that
 * takes a Context.
 */
package com.kf.universal.pay.onecar.view.kf

import android.os.Build
import android.widget.TextView

fun TextView.setTextStyle(resId: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        setTextAppearance(resId)
    } else {
        setTextAppearance(context, resId)
    }
}
