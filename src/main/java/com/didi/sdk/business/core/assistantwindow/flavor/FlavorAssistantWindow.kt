package com.didi.sdk.business.core.assistantwindow.flavor

import android.content.Context
import com.didi.sdk.business.core.assistantwindow.R
import com.didi.sdk.foundation.tools.dimenToPx
import com.didi.sdk.foundation.tools.dp2px
import com.didi.sdk.tools.utils.ViewUtils

class FlavorAssistantWindow {

    companion object {
        @JvmStatic
        fun getFloatViewWidth(context: Context): Int {
            return dimenToPx(R.dimen._70_dp)
        }

        @JvmStatic
        fun getFloatViewHeight(context: Context): Int {
            return dimenToPx(R.dimen._70_dp)
        }

        /**
         * Companion constants are computed once when the class is first loaded, so the screen
         * height used below is fixed at that moment and does not follow later rotation or
         * resizing.
         */
        @JvmField
        val DEFAULT_GUARD_ICON_X: Int = dp2px(12)

        // Two thirds of the screen height
        @JvmField
        val DEFAULT_GUARD_ICON_Y: Int = ViewUtils.getScreenHeight() * 2 / 3

        @JvmStatic
        fun getTrackEventIdPrefix(): String {
            return "hh"
        }
    }

}
