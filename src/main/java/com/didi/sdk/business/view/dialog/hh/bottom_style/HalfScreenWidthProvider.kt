/*
 * Supplies half the window width as an Int, usable wherever a no-argument Int function is
 * expected.
 */
package com.didi.sdk.business.view.dialog.hh.bottom_style

import com.didi.sdk.tools.utils.ScreenUtil

internal object HalfScreenWidthProvider: () -> Int {
    override fun invoke(): Int = getHalfWidth()

    /**
     * Adding 0.5 before truncation rounds half up, so a width of 1081 gives 541.
     */
    fun getHalfWidth() = (ScreenUtil.getWindowWidth() * 0.5f + 0.5f).toInt()
}
