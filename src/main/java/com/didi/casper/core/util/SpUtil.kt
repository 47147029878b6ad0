package com.didi.casper.core.util

import android.content.Context
import android.content.SharedPreferences
import com.didi.casper.core.base.util.caApplicationContext

/**
 * The engine's local switches, in its own preferences file; reads give the default until the
 * engine has its context.
 */
class SpUtil private constructor() {
    private val prefs: SharedPreferences?
        get() = caApplicationContext?.getSharedPreferences("casper_sp", Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean): Boolean = prefs?.getBoolean(key, default) ?: default

    fun putBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    companion object {
        private val instance = SpUtil()

        @JvmStatic
        fun getInstance(): SpUtil = instance
    }
}
