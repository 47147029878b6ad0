/*
 * Wires the service label home-page block into the BaseComponent framework: the three overridden
 * factory hooks forward to newPresenter, newView and a typed bindView, which links a
 * ServiceLabelView to a ServiceLabelPresenter. Subclasses can override the typed hooks to swap
 * either side without touching the casts.
 */
package com.peltelin.driver.home.main.homepage.component.servicelabelcomp;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.business.view.base.IView;
import com.peltelin.driver.home.main.homepage.component.servicelabelcomp.presenter.ServiceLabelPresenter;
import com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view.ServiceLabelContract;
import com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view.ServiceLabelView;

public class ServiceLabelComponent extends BaseComponent {

    @Override
    protected IPresenter createPresenter(Context context, String companyId) {
        return newPresenter(context, companyId);
    }

    @Override
    protected void bindView(IView view, IPresenter presenter) {
        // The casts assume the objects came from newView and newPresenter; objects of any other
        // type here throw ClassCastException.
        bindView((ServiceLabelContract) view, (ServiceLabelPresenter) presenter);
    }

    @Override
    protected IView createView(Context context, ViewGroup parent, String companyId) {
        return newView(context, parent, companyId);
    }

    /**
     * companyId is not used by either default factory, so every company gets the same view and
     * presenter classes.
     */
    protected ServiceLabelContract newView(Context context, ViewGroup parent, String companyId) {
        return new ServiceLabelView(context);
    }

    protected ServiceLabelPresenter newPresenter(Context context, String companyId) {
        return new ServiceLabelPresenter(context);
    }

    /**
     * Hands the view to the presenter; subclasses may link more here.
     */
    protected void bindView(ServiceLabelContract serviceLabelContract, ServiceLabelPresenter serviceLabelPresenter) {
        serviceLabelPresenter.setView(serviceLabelContract);
    }

}
