package com.sdk.address.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sdk.address.R;

/**
 * Three dots of which one, moving along, is highlighted while loading runs.
 */
public class DotLoadingView extends View {

    private static final int DOTS = 3;
    private static final long STEP_MS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % DOTS;
            invalidate();
            if (running) {
                postDelayed(this, STEP_MS);
            }
        }
    };

    public DotLoadingView(Context context) {
        this(context, null);
    }

    public DotLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (!running) {
            running = true;
            postDelayed(step, STEP_MS);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = Math.min(getHeight() / 2f, getWidth() / (DOTS * 4f));
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(getResources().getColor(i == current
                    ? R.color.poi_one_address_city_tab_text_selected_color : R.color.poi_one_address_text_light));
            canvas.drawCircle(getWidth() / 2f + (i - 1) * r * 4, getHeight() / 2f, r, paint);
        }
    }
}
