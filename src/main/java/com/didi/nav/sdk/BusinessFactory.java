package com.didi.nav.sdk;

import android.content.Context;

import com.didi.nav.sdk.common.BasePresenter;
import com.didichuxing.map.maprouter.sdk.base.BaseOrder;

/**
 * Makes the navigation page's presenter for an order, by the order's kind.
 */
public interface BusinessFactory {

    BasePresenter makePresenter(Context context, BaseOrder order);
}
