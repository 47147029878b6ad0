package com.didi.sdk.tools.utils.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws its text at the given size in pixels, centred on the line's middle.
 */
class VerticalCenterAlignSpan(private val fontSizePx: Float) : ReplacementSpan() {

    private fun paintOf(paint: Paint) = Paint(paint).apply { textSize = fontSizePx }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        text ?: return 0
        return paintOf(paint).measureText(text, start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                      top: Int, y: Int, bottom: Int, paint: Paint) {
        text ?: return
        val p = paintOf(paint)
        val fm = p.fontMetricsInt
        val baseline = y - ((y + fm.descent + y + fm.ascent) / 2 - (bottom + top) / 2)
        canvas.drawText(text, start, end, x, baseline.toFloat(), p)
    }
}
