package com.didi.casper.core.fragment

import androidx.fragment.app.Fragment

/**
 * Gives a card page the parameters its fragment was opened with.
 */
interface CACasperNavigationHandlerProtocol {
    fun queryInfoForFragment(fragment: Fragment): Map<String, Any?>
}
