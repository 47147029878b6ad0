package com.didi.nav.sdk.driver.staticorder.view;

import com.didi.nav.sdk.driver.order.core.OrderContract;

/**
 * Roles of a static order's stage (an order shown on the map without guidance).
 */
public interface StaticOrderContract {

    interface Order extends OrderContract.Order {
    }

    interface Controller {
    }

    interface View {
    }

    interface Trip {
    }
}
