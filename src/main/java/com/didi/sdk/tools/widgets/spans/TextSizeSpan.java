/*
 * Replacement span that draws its text at a fixed pixel size. It uses a copy of the line's paint
 * for both measuring and drawing, so width and vertical placement follow the new size.
 */
package com.didi.sdk.tools.widgets.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class TextSizeSpan extends ReplacementSpan {
    private float textSize;

    public TextSizeSpan(float textSize){
        this.textSize = textSize;
    }
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence charSequence = text.subSequence(start, end);
        TextPaint textPaint = createPaint(paint);
        // The width is measured at the new size, and fm is left untouched.
        return (int)textPaint.measureText(charSequence.toString());
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        TextPaint textPaint = createPaint(paint);
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // Centers the resized text vertically within the line
        float transY = y - ((y + metrics.descent + y + metrics.ascent)/2 - (bottom + top)/2);

        // Example: top 0, bottom 40, baseline 30, ascent -20, descent 5. Integer halves give
        // 45/2=22 and 40/2=20. The baseline moves up 2 to 28.
        canvas.drawText(charSequence.toString(), x, transY, textPaint);
    }

    private TextPaint createPaint(Paint paint){
        // The copy keeps the caller's paint at its own size.
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        return textPaint;
    }
}
