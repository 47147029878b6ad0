package com.didi.nav.sdk.driver.waitpage.presenter;

import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.List;

/**
 * The wait-for-passenger page as its presenter drives it: the passengers being waited for, and
 * the page shown or hidden.
 */
public interface Navigator {

    void init();

    List<PassengerInfo> getRoutes();

    void show();

    void hide();
}
