package com.didi.casper.core.util

import android.content.Context

object ScreenUtil {
    /** Height of the navigation bar, 0 where the system has none. */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
