package com.peltelin.driver.home.component.mainview.widgets.msg

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.peltelin.driver.R

/**
 * The red dot on the title's message button: shown while there are unread messages.
 */
class HomeMsgRedDotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(ContextCompat.getColor(context, R.color.color_FE2D21))
        }
    }
}
