package com.sdk.address.waypointV6.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.sdk.address.R

/** The way-point page's "done" button: enabled once every row holds the place its text names. */
class WayPointCompleteViewV6 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        setText(R.string.poi_one_address_way_point_complete)
        showDisabled()
    }

    fun showEnabled() {
        isEnabled = true
        setTextColor(resources.getColor(R.color.poi_one_address_white))
        setBackgroundResource(R.drawable.way_point_complete_enabled_bg)
    }

    fun showDisabled() {
        isEnabled = false
        setTextColor(resources.getColor(R.color.poi_one_address_text_light))
        setBackgroundResource(R.drawable.way_point_complete_disabled_bg)
    }
}
