/*
 * A vertical button, centred horizontally, that inflates an icon-and-label layout into itself and
 * fills it from the icon and desc XML attributes at construction. Later calls to refresh can
 * replace both the icon and the label, and subclasses inherit this setup.
 */
package com.peltelin.driver.home.component.mainview.widgets.bottom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.peltelin.driver.R
import kotlinx.android.synthetic.main.hh_main_layout_home_bottom_btn.view.*

open class HomeBottomBtn @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL

        LayoutInflater.from(context).inflate(R.layout.hh_main_layout_home_bottom_btn, this, true)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.HomeBottomBtn)
        val icon = ta.getResourceId(R.styleable.HomeBottomBtn_icon, 0)
        val desc = ta.getString(R.styleable.HomeBottomBtn_desc)
        // A missing desc attribute becomes an empty label, and a missing icon gives resource id 0.
        refresh(icon, desc ?: "")
        ta.recycle()
    }

    fun refresh(@DrawableRes iconResId: Int, desc: String) {
        iconView.setImageResource(iconResId)
        descView.text = desc
    }
}
