package com.didi.sdk.tools.utils.drawable

import android.graphics.drawable.GradientDrawable
import com.didi.sdk.tools.utils.ViewUtils

/**
 * A gradient background with rounded corners and a stroke; sizes are given in dp.
 */
class GradientStyle {

    class Builder {
        private var cornerRadiusDp = 0
        private var strokeColor = 0
        private var strokeWidthDp = 0
        private var startColor = 0
        private var endColor = 0
        private var orientation = GradientDrawable.Orientation.TOP_BOTTOM

        fun cornerRadius(dp: Int) = apply { cornerRadiusDp = dp }

        fun strokeColor(color: Int) = apply { strokeColor = color }

        fun strokeWidth(dp: Int) = apply { strokeWidthDp = dp }

        fun startColor(color: Int) = apply { startColor = color }

        fun endColor(color: Int) = apply { endColor = color }

        fun orientation(orientation: GradientDrawable.Orientation) = apply { this.orientation = orientation }

        fun build(): GradientDrawable {
            val drawable = GradientDrawable(orientation, intArrayOf(startColor, endColor))
            drawable.cornerRadius = ViewUtils.dp2px(cornerRadiusDp.toFloat()).toFloat()
            if (strokeWidthDp > 0) {
                drawable.setStroke(ViewUtils.dp2px(strokeWidthDp.toFloat()), strokeColor)
            }
            return drawable
        }
    }
}
