package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.core.broadorder.model.BroadOrder;

/**
 * The broad-order flow's hand-over of an order to the HH flavor: whether an order came from the
 * order selector, and a won or top-speed order marked accepted, which goes on to serving.
 */
final class HhOrderSelector {

    private HhOrderSelector() {
    }

    static boolean isHhOrderSelectorOrder(BroadOrder order) {
        return FlavorBroadOrderManager.isHhOrderSelectorOrder(order);
    }

    static void markTopSpeedOrder(BroadOrder order) {
        FlavorBroadOrderManager.successToServing(order);
    }
}
