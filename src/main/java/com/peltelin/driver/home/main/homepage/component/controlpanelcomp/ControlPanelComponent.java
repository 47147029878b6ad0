/*
 * Wires the control panel into the component framework. The three framework hooks for presenter,
 * view and binding delegate to protected factory methods, which by default give an
 * NControlPanelView and a ControlPanelPresenter, and the binding hands the view to the presenter.
 * Subclasses can override the factory and bind methods to supply other implementations.
 */
package com.peltelin.driver.home.main.homepage.component.controlpanelcomp;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.business.view.base.IView;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view.ControlPanelView;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view.NControlPanelView;

public class ControlPanelComponent extends BaseComponent {


    @Override
    protected IPresenter createPresenter(Context context, String taskId) {
        return createControlPanelPresenter(context, taskId);
    }

    @Override
    protected void bindView(IView view, IPresenter presenter) {
        // The casts need createView and createPresenter to return the types the factory methods
        // declare; an override of those hooks returning other types throws ClassCastException
        // here.
        bindControlPanel((ControlPanelView) view, (ControlPanelPresenter) presenter);
    }

    @Override
    protected IView createView(Context context, ViewGroup parent, String taskId) {
        return createControlPanelView(context, parent, taskId);
    }

    @Override
    public void init(Context context, ViewGroup parent, String taskId) {
        super.init(context, parent, taskId);
    }

    protected ControlPanelView createControlPanelView(Context context, ViewGroup parent, String taskId) {
        // parent and taskId are not used; the view is built from the context alone.
        return new NControlPanelView(context);
    }

    protected ControlPanelPresenter createControlPanelPresenter(Context context, String taskId) {
        return new ControlPanelPresenter(context);
    }

    /**
     * Hands the view to the presenter; subclasses may link more here.
     */
    protected void bindControlPanel(ControlPanelView tabComponentView,
                                    ControlPanelPresenter tabComponentPresenter) {
        tabComponentPresenter.setView(tabComponentView);
    }
}
