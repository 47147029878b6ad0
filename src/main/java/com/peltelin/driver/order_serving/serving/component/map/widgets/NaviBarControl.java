/*
 * Declares the controls for a navigation bar: enabling, showing, starting and stopping navigation,
 * reporting its height, and toggling its layout, divider and icon separately, with visibility
 * optionally animated.
 */
package com.peltelin.driver.order_serving.serving.component.map.widgets;

import android.widget.ImageView;

public interface NaviBarControl {
    void setNaviEnabled(boolean enabled);

    void setNaviVisible(boolean visible);

    void startNavi();

    void stopNavi();

    int getNaviHeight();

    void setNaviVisibility(boolean visible, boolean animate);

    void setIconView(ImageView iconView);

    void showLayout();

    void hideLayout();

    void setLayoutEnabled(boolean enabled);

    void showDivider();

    void hideDivider();

    void setDividerEnabled(boolean enabled);

    void showIcon();

    void hideIcon();
}
