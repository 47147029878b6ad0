/*
 * Exposes the clear icon drawn at the right edge of an AppCompatEditText to accessibility services
 * as one virtual node that a screen reader can find and click. Both hit testing and the node's
 * bounds start from getDrawableLeft, which places the icon's left edge using the field's width,
 * its right padding and the drawable's intrinsic width. A click performed on that node is passed
 * to the OnClearListener given at construction.
 */
package com.sdk.address.widget.clearbutton;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.sdk.address.R;

import java.util.ArrayList;
import java.util.List;

public class ClearButtonAccessHelper extends ExploreByTouchHelper {

    // 虚拟view的id,0-N是保留给本身控件的子view的，所以要从一个不太可能会有子view的比较大的数开始。
    private static final int VIRTUAL_VIEW_ID = 100899;
    /**
     * Supplies the width, padding, paint and text used to place the icon; if it is null, the
     * helper behaves as if no icon is shown.
     */
    private AppCompatEditText editText;
    private Drawable drawable;
    private OnClearListener listener;

    public ClearButtonAccessHelper(View host, AppCompatEditText editText, Drawable drawable, OnClearListener listener) {
        super(host);
        this.editText = editText;
        this.drawable = drawable;
        this.listener = listener;
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
        // Only x is tested, and any point right of the icon's left edge is a hit. With width 600,
        // right padding 20 and icon width 40, the edge is 540, so x=560 hits and x=500 returns
        // INVALID_ID. An edge of 0 means the icon is hidden, so nothing hits.
        if (x > getDrawableLeft() && getDrawableLeft() != 0) {
            return VIRTUAL_VIEW_ID;
        } else {
            return ExploreByTouchHelper.INVALID_ID;
        }
    }

    @Override
    protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        if (virtualViewIds == null) {
            virtualViewIds = new ArrayList<Integer>();
        }
        // The list is emptied and given the one id, so exactly one virtual view is reported even
        // while the icon is hidden.
        virtualViewIds.clear();
        virtualViewIds.add(VIRTUAL_VIEW_ID);
    }

    @Override
    protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
        // ExploreByTouchHelper expects each populated node to carry a description and parent
        // bounds, so every branch sets both; any exception is only printed.
        try {
            if (editText != null) {
                node.setContentDescription(editText.getContext().getString(R.string.sug_close_access_helper_text));
            } else {
                node.setContentDescription("");
            }
            node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);

            /**
             * 设置虚拟按钮相对于视图的位置。
             */
            if (editText != null && drawable != null && drawable.isVisible()) {
                if (editText.getPaint() != null && editText.getText() != null) {
                    float textLength = editText.getPaint().measureText(editText.getText().toString());
                    // When the measured text is wider than the icon's left edge, the bounds shift
                    // right by the difference. For example, text 600 wide with the edge at 540
                    // gives an offset of 60 and a left of 600.
                    float offSet = textLength - getDrawableLeft();
                    if (offSet > 0) {
                        node.setBoundsInParent(new Rect((int) (getDrawableLeft() + offSet), 0, (int) (editText.getRight() + offSet), editText.getHeight()));
                    } else {
                        node.setBoundsInParent(new Rect(getDrawableLeft(), 0, editText.getRight(), editText.getHeight()));
                    }
                } else {
                    node.setBoundsInParent(new Rect(getDrawableLeft(), 0, editText.getRight(), editText.getHeight()));
                }
            } else {
                // A hidden icon or a missing field or drawable gives empty bounds at the origin.
                node.setBoundsInParent(new Rect());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        // Only a click on this id is consumed. It returns true even when there is no listener, and
        // every other action falls through to false.
        if (virtualViewId == VIRTUAL_VIEW_ID) {
            switch (action) {
                case AccessibilityNodeInfoCompat.ACTION_CLICK:
                    if (listener != null) {
                        listener.onClear();
                    }
                    return true;
            }
        }
        return false;
    }

    /**
     * 清除图标左边缘在输入框内的x坐标，图标不可见时返回0。
     */
    private int getDrawableLeft() {
        if (editText != null && drawable != null && drawable.isVisible()) {
            return (editText.getWidth() - editText.getPaddingRight() - drawable.getIntrinsicWidth());
        }
        return 0;
    }
}
