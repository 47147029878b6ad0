package com.didi.sdk.foundation.tools.context

import android.app.Activity
import android.content.Context
import android.view.ContextThemeWrapper

// Unwraps a single theme wrapper layer; activities and other contexts are returned as they are.
fun Context.activityContext() = when (this) {
    is Activity -> this
    is androidx.appcompat.view.ContextThemeWrapper -> this.baseContext
    is ContextThemeWrapper -> this.baseContext
    else -> this
}
