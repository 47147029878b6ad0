/*
 * Returns half the current window width, rounded to nearest: width 1081 gives 541.
 */
package com.didi.sdk.business.view.dialog.kf.bottom_style

import com.didi.sdk.tools.utils.ScreenUtil

/**
 * 屏幕宽度的一半（四舍五入）
 */
internal object HalfWindowWidthClosure: () -> Int {
    override fun invoke(): Int {
        return (ScreenUtil.getWindowWidth() * 0.5F + 0.5F).toInt()
    }
}
