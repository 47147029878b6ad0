/*
 * Stores the application Context and its Resources in lateinit globals; setupAppContext must run
 * first, or any read throws UninitializedPropertyAccessException.
 */
package com.didi.sdk.tools.utils.context

import android.content.Context
import android.content.res.Resources

/**
 * app的全局上下文
 */
lateinit var appContext: Context
lateinit var appResource: Resources

/**
 * app启动时必要的上下文信息
 */
fun setupAppContext(context: Context) {
    appContext = context
    appResource = context.resources
}
