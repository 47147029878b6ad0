package com.didi.sdk.foundation.qrscan.camera3.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Drawn over the camera preview: the focus square in the middle, white while focusing, green once
 * focused and red when focusing failed; nothing before focusing starts.
 */
public class CameraOverlay {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float strokeWidth;
    private Integer focusColor;

    public CameraOverlay(Context context) {
        strokeWidth = 2 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    /** Focusing has started (or could not start). */
    public void showFocusState(boolean success) {
        focusColor = success ? Color.WHITE : Color.RED;
    }

    public void showFocusResult(boolean success) {
        focusColor = success ? Color.GREEN : Color.RED;
    }

    public void clear() {
        focusColor = null;
    }

    public void reset() {
        clear();
    }

    public void draw(Canvas canvas) {
        if (focusColor == null) {
            return;
        }
        paint.setColor(focusColor);
        float half = Math.min(canvas.getWidth(), canvas.getHeight()) / 8f;
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;
        canvas.drawRect(cx - half, cy - half, cx + half, cy + half, paint);
    }
}
