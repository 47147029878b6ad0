package com.didi.sdk.business.core.broadorder;

import com.didi.sdk.business.core.broadorder.model.BroadOrder;

/**
 * Holds the order being pulled and grabbed, and its outcome, for BroadOrderPuller.
 */
interface BroadOrderHolder {

    BroadOrder getOrder();

    /** True once the held order has a grab outcome. */
    boolean hasStriveResult();

    /** Takes the pulled order in place of the held one; false when it is not the held order. */
    boolean refreshOrder(BroadOrder order);
}
