package com.didi.sdk.business.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.youth.banner.indicator.BaseIndicator;

/**
 * A banner's page dots drawn from two drawables, one for the other pages and one for the page in
 * front.
 */
public class ShapeDrawableIndicator extends BaseIndicator {

    private final Drawable normal;
    private final Drawable selected;

    public ShapeDrawableIndicator(Context context, int normalRes, int selectedRes) {
        super(context);
        normal = ContextCompat.getDrawable(context, normalRes);
        selected = ContextCompat.getDrawable(context, selectedRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            setMeasuredDimension(0, 0);
            return;
        }
        int width = config.getNormalWidth() * (count - 1) + config.getSelectedWidth()
                + config.getIndicatorSpace() * (count - 1);
        setMeasuredDimension(width, config.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        int left = 0;
        for (int i = 0; i < count; i++) {
            boolean current = i == config.getCurrentPosition();
            Drawable drawable = current ? selected : normal;
            int width = current ? config.getSelectedWidth() : config.getNormalWidth();
            if (drawable != null) {
                drawable.setBounds(left, 0, left + width, config.getHeight());
                drawable.draw(canvas);
            }
            left += width + config.getIndicatorSpace();
        }
    }
}
