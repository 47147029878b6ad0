/*
 * Draws a horizontal progress bar: a white rectangle that fills the view, with a rounded
 * red-gradient bar on top whose width is a fraction of the view's width. onMeasure sizes the
 * background, updateProgress stores the fraction and invalidates the view, and onDraw rebuilds the
 * foreground from that fraction on every draw.
 */
package com.didi.sdk.business.core.home.component.widgets.redenvelope

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.didi.sdk.business.core.home.R
import com.didi.sdk.foundation.tools.getAsPixels

class WaitOrderProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val bgPaint = Paint()
    private val fgPaint = Paint()
    private val bgRectF = RectF()
    private val fgRectF = RectF()
    /**
     * Corner radius in pixels, used for both axes of the foreground bar; the background rectangle
     * has no rounding.
     */
    private val progressRadius = R.dimen._10_dp.getAsPixels() * 1.0f

    private var percent = 0f

    init {
        bgPaint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            color = getColor(R.color.color_FFFFFF)
        }
        fgPaint.apply {
            style = Paint.Style.FILL
            isAntiAlias = true
            shader = LinearGradient(
                0f,
                0f,
                1f,
                0f,
                intArrayOf(getColor(R.color.color_FF6684), getColor(R.color.color_F71F1F)),
                null,
                Shader.TileMode.CLAMP
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 未考虑padding
        bgRectF.set(
            0f,
            0f,
            MeasureSpec.getSize(widthMeasureSpec).toFloat(),
            MeasureSpec.getSize(heightMeasureSpec).toFloat()
        )
    }

    override fun onDraw(canvas: Canvas) {
        // The background bounds are set only in onMeasure, so they are right only after a measure
        // pass.
        canvas.drawRect(bgRectF, bgPaint)

        // percent is a fraction of the width and is not clamped: 0.25 on a 400px-wide view gives a
        // 100px bar, and 0 gives an empty bar.
        fgRectF.set(0f, 0f, percent * width, height.toFloat())
        canvas.drawRoundRect(fgRectF, progressRadius, progressRadius, fgPaint)
    }

    /**
     * Can be called any number of times; invalidate schedules onDraw, which reads the new value.
     */
    fun updateProgress(percent: Float) {
        this.percent = percent
        invalidate()
    }

    private fun getColor(@ColorRes colorId: Int) = ContextCompat.getColor(context, colorId)
}
