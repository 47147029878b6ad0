package com.peltelin.driver.util.helper;

import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.serving.component.bottombar.view.IBottomBarView;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;

/**
 * Keeps the serving screen's slide bar in step with the order's status: the bar takes a slide
 * only while the order is still being served.
 */
public class StatusHelper {

    private final IBottomBarView view;

    public StatusHelper(IBottomBarView view) {
        this.view = view;
    }

    /** Re-reads the serving order; with none (it was closed meanwhile) the bar stays as it is. */
    public void refresh() {
        NOrderInfo order;
        try {
            order = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            return;
        }
        view.setClickable(order.isServing());
    }
}
