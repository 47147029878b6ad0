/*
 * Declares the contract for a view that expands and collapses, shows and hides, and can be
 * resized, faded or asked its height.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.content.Context;

public interface ExpandableView {
    void collapse();

    void expand();

    void setVisible(boolean visible);

    Context getAppContext();

    boolean isExpanded();

    int getActuallyHeight();

    void setHeight(int height);

    void setAlpha(float alpha);

    void show();

    void hide();
}
