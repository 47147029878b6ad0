package com.didi.nav.sdk.common;

import com.didichuxing.map.maprouter.sdk.base.BaseOrder;

/**
 * A navigation page's presenter: started with its order, stopped when the page goes.
 */
public interface BasePresenter {

    void onStartWithOrder(BaseOrder order);

    void onStop();
}
