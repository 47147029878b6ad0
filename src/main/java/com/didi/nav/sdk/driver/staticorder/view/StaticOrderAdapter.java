/*
 * Joins the static order view contract to the shared order adapter, adding no behavior beyond it.
 */
package com.didi.nav.sdk.driver.staticorder.view;

import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.driver.order.core.OrderAdapter;

public class StaticOrderAdapter extends OrderAdapter
        implements StaticOrderContract.View {

    public StaticOrderAdapter(NavigationAdapter adapter) {
        super(adapter);
    }
}
