/*
 * Clickable tip view inflated from a layout, with its close icon held for callers to wire up. It
 * places itself against its parent's right edge, 58dp in, shifted 14dp upward.
 */
package com.sdk.address.waypointV6.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import com.sdk.address.R
import com.sdk.address.util.DisplayUtil

class WayPointAddTipsViewV6 constructor(context: Context) : RelativeLayout(context) {
    lateinit var closeView : ImageView
    init {
        initView()
    }

    private fun initView(){
        // Consumes taps so they don't fall through to views beneath the tip.
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.way_point_tips_layout_view_v6, this)
        closeView = findViewById(R.id.way_point_address_click_tips_close) as ImageView

        val bottomMargin = DisplayUtil.dpToPx(context, 14f)
        val rightMargin = DisplayUtil.dpToPx(context, 58f)
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.addRule(ALIGN_PARENT_RIGHT)
        // The negative top margin moves the view up, overlapping whatever sits above it.
        lp.topMargin = -bottomMargin
        lp.rightMargin = rightMargin
        layoutParams = lp
    }
}
