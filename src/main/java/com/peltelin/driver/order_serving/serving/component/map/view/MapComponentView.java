package com.peltelin.driver.order_serving.serving.component.map.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.didichuxing.map.maprouter.sdk.base.MapRouterApi;
import com.didichuxing.map.maprouter.sdk.base.MapRouterView;
import com.didichuxing.map.maprouter.sdk.base.spi.ServiceLocator;

/**
 * The trip map of the serving screen: a map router session from the map entrance that the service
 * loader finds; its view is the router's map view.
 */
public class MapComponentView implements MapComponent {

    private final MapRouterView routerView;

    public MapComponentView(Context context) {
        routerView = (MapRouterView) ServiceLocator.getInstance().getEntrance().createSession(context).getView();
    }

    @Override
    public View getView() {
        return routerView;
    }

    @Override
    public MapRouterApi.MapRouter getPresenter() {
        return routerView.getPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        routerView.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        routerView.onStart();
    }

    @Override
    public void onResume() {
        routerView.onResume();
    }

    @Override
    public void onPause() {
        routerView.onPause();
    }

    @Override
    public void onStop() {
        routerView.onStop();
    }

    @Override
    public void onDestroy() {
        routerView.onDestroy();
    }
}
