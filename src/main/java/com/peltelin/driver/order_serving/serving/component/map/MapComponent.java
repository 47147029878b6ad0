package com.peltelin.driver.order_serving.serving.component.map;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.peltelin.driver.order_serving.serving.component.map.presenter.FlowMapPresenter;
import com.peltelin.driver.order_serving.serving.component.map.view.MapComponentView;

/**
 * The trip map of the serving screen: the map router's view and the presenter that feeds it the
 * current order's route.
 */
public class MapComponent extends BaseComponent<MapComponentView, FlowMapPresenter> {

    @Override
    protected MapComponentView createView(Context context, ViewGroup parent, String tag) {
        return new MapComponentView(context);
    }

    @Override
    protected FlowMapPresenter createPresenter(Context context, String tag) {
        return new FlowMapPresenter(context);
    }

    @Override
    protected void bindView(MapComponentView view, FlowMapPresenter presenter) {
        presenter.setView(view);
    }
}
