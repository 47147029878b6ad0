package com.peltelin.driver.order_serving.serving.component.map.view;

import android.os.Bundle;

import com.didi.sdk.business.view.base.IView;
import com.didichuxing.map.maprouter.sdk.base.MapRouterApi;

/**
 * The trip map as its presenter drives it: the map's lifecycle, and the router that takes the
 * order, its route and the cards over the map.
 */
public interface MapComponent extends IView {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    MapRouterApi.MapRouter getPresenter();
}
