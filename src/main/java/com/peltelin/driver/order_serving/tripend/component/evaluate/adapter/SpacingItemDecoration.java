/*
 * Adds horizontal gaps between grid items, chosen by each item's column.
 */
package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {


    private static final String TAG = "MyGridSpacingItemDecora";
    private final int spacing;
    private final int spanCount;

    public SpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        int curPosition = parent.getChildAdapterPosition(view);
        // Items whose position is a multiple of spanCount get spacing on their right, and all
        // others get it on their left. With spanCount 2, positions 0 and 2 get right spacing and
        // positions 1 and 3 get left spacing, so the gap between the two columns is twice spacing.
        // spanCount must be nonzero.
        int mode = curPosition % spanCount;
        if (mode == 0) {
            outRect.right = spacing;
        } else {
            outRect.left = spacing;
        }

    }
}
