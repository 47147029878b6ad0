package com.peltelin.driver.order_serving.serving.view;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stacked cards of which one shows at a time: each child is asked to show or hide by its index,
 * and of those asked to show, the one with the lowest index is the one seen, barring the others.
 */
public class BarrierGroupLayout extends FrameLayout {

    private final SparseBooleanArray showing = new SparseBooleanArray();

    public BarrierGroupLayout(Context context) {
        super(context);
    }

    public void showChild(int index) {
        showing.put(index, true);
        applyBarrier();
    }

    public void hideChild(int index) {
        showing.put(index, false);
        applyBarrier();
    }

    public boolean isChildShowing(int index) {
        return showing.get(index);
    }

    public void hideAllChildren() {
        showing.clear();
        applyBarrier();
    }

    private void applyBarrier() {
        boolean shown = false;
        for (int i = 0; i < getChildCount(); i++) {
            boolean visible = !shown && showing.get(i);
            getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
            shown |= visible;
        }
    }
}
