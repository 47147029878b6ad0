package com.didi.sdk.business.core.home.component.widgets.bottom

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The ring behind the start-off button while the driver listens for orders: it pulses, growing
 * and fading, until stopped.
 */
class StartOffAnimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var anim: ObjectAnimator? = null

    fun startAnim() {
        if (anim != null) {
            return
        }
        visibility = VISIBLE
        anim = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.15f),
            PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.15f),
            PropertyValuesHolder.ofFloat(ALPHA, 1f, 0f)
        ).apply {
            duration = 1500L
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    fun stopAnim() {
        anim?.cancel()
        anim = null
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
    }

    override fun onDetachedFromWindow() {
        stopAnim()
        super.onDetachedFromWindow()
    }
}
