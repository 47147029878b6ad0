/*
 * Caps the grid's measured height at a pixel size resolved from a dimension resource once, when
 * the manager is constructed.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.peltelin.driver.R;

/**
 * 限制RecyclerView高度不超过最大值的GridLayoutManager(setMeasuredDimension())
 */
public class EvaluateGridLayoutManager extends GridLayoutManager {

    private final int maxHeight;

    public EvaluateGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        maxHeight = context.getResources().getDimensionPixelSize(R.dimen._185_dp);
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        // Width passes through and height takes the smaller value. For example, content measuring
        // 400 px against a 300 px cap measures 300, while 200 px stays 200.
        super.setMeasuredDimension(widthSize, Math.min(heightSize, maxHeight));
    }
}
