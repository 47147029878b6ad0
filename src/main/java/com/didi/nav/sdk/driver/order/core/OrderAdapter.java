package com.didi.nav.sdk.driver.order.core;

import com.didi.nav.sdk.common.NavigationAdapter;

/**
 * An order stage's view over the navigation adapter.
 */
public class OrderAdapter {

    protected final NavigationAdapter adapter;

    public OrderAdapter(NavigationAdapter adapter) {
        this.adapter = adapter;
    }
}
