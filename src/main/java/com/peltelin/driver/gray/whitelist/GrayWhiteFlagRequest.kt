package com.peltelin.driver.gray.whitelist

import android.content.Context
import com.didi.sdk.tools.widgets.graystyle.storage.GreyStyleFlagStorage
import com.peltelin.driver.app.AppContextProvider

/**
 * Keeps the grey-style flag that the last getIndexGrayStyle answer gave, so the next start greys
 * the white-listed pages at once.
 */
class GrayWhiteFlagRequest : GreyStyleFlagStorage {

    override var isEnabled: Boolean
        get() = preferences().getBoolean(KEY_ENABLED, false)
        set(value) {
            preferences().edit().putBoolean(KEY_ENABLED, value).apply()
        }

    private fun preferences() =
        AppContextProvider.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    companion object {
        private const val NAME = "grey_style"
        private const val KEY_ENABLED = "enabled"
    }
}
