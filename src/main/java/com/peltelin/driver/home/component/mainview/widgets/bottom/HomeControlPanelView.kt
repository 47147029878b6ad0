/*
 * Inflates the bottom bar layout into this RelativeLayout and makes the whole panel focusable,
 * with its children offered focus first through FOCUS_AFTER_DESCENDANTS. The panel registers
 * itself as its own click listener, which makes it clickable, so it takes clicks that would
 * otherwise pass to the views behind it.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.peltelin.driver.R

/**
 * 主页信息面板
 */
class HomeControlPanelView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    init {
        LayoutInflater.from(context).inflate(R.layout.hh_main_layout_home_bottom_bar, this, true)
        isFocusable = true
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {

    }
}
