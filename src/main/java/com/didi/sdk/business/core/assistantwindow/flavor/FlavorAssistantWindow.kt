package com.didi.sdk.business.core.assistantwindow.flavor

import android.content.Context
import com.didi.sdk.business.core.assistantwindow.R
import com.didi.sdk.foundation.tools.getAsPixels
import com.didi.sdk.tools.utils.ViewUtils

class FlavorAssistantWindow {

    companion object {
        /**
         * Width and height both read the same dimension resource, so the floating view is square,
         * and a change to one must be mirrored in the other.
         */
        @JvmStatic
        fun getFloatViewWidth(context: Context): Int {
            return R.dimen._70_dp.getAsPixels()
        }

        @JvmStatic
        fun getFloatViewHeight(context: Context): Int {
            return R.dimen._70_dp.getAsPixels()
        }

        /**
         * Both default positions are computed once, when the companion object is first loaded. For
         * Y, multiplying before the integer division keeps the precision: a 1920 px screen gives
         * 1280.
         */
        @JvmField
        val DEFAULT_GUARD_ICON_X: Int = 12.getAsPixels()

        // Two thirds of the screen height
        @JvmField
        val DEFAULT_GUARD_ICON_Y: Int = ViewUtils.getScreenHeight() * 2 / 3

        @JvmStatic
        fun getTrackEventIdPrefix(): String {
            return "hh"
        }
    }

}
