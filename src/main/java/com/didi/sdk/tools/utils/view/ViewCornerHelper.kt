package com.didi.sdk.tools.utils.view

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Clips a view to rounded corners. */
class ViewCornerHelper(private val view: View) {

    fun setCornerRadius(radiusPx: Int) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                outline.setRoundRect(0, 0, v.width, v.height, radiusPx.toFloat())
            }
        }
        view.clipToOutline = true
        view.invalidateOutline()
    }
}
