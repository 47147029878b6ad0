/*
 * Scroll view whose height is capped at a value computed from the screen height, so long content
 * scrolls instead of pushing the page taller.
 */
package com.kf.universal.pay.onecar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.kf.universal.pay.sdk.util.UIUtils;

public class LimitScrollView extends ScrollView {
    private int maxHeight;

    public LimitScrollView(Context context) {
        super(context);
        computeMaxHeight();
    }

    public LimitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        computeMaxHeight();
    }

    public LimitScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        computeMaxHeight();
    }

    private void computeMaxHeight() {
        // Three quarters of the screen height, less the pixel value of 120 dp. For example, on a
        // 1920 px screen this is 1440 minus that value. It is computed once, in the constructor,
        // and not updated afterwards.
        maxHeight = (UIUtils.getScreenHeight(getContext()) * 3 / 4) - UIUtils.dip2pxInt(getContext(), 120.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced with AT_MOST maxHeight, so the view sizes to its
        // content up to the cap and scrolls past it.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
