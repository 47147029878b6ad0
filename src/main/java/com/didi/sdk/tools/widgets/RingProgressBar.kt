package com.didi.sdk.tools.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring filled clockwise from the top to progress / max, with the percentage in its middle. */
class RingProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var max = 100
    private var progress = 0
    private val strokeWidth = 4 * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@RingProgressBar.strokeWidth
        color = Color.LTGRAY
    }
    private val ringPaint = Paint(trackPaint).apply { color = Color.rgb(0xFF, 0x7F, 0x41) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
    }
    private val bounds = RectF()

    fun setmMax(max: Int) {
        this.max = max
        progress = progress.coerceAtMost(max)
        invalidate()
    }

    fun setProgress(progress: Int) {
        this.progress = progress.coerceIn(0, max)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawOval(bounds, trackPaint)
        val fraction = if (max > 0) progress.toFloat() / max else 0f
        canvas.drawArc(bounds, -90f, 360f * fraction, false, ringPaint)
        val y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText("${(fraction * 100).toInt()}%", width / 2f, y, textPaint)
    }
}
