/*
 * Builds the home page body from two components. bindView finds the bottom and content containers,
 * then creates the control panel and service label components, registers each presenter with the
 * presenter group and puts their views into the containers. Lifecycle callbacks go to the control
 * panel presenter, and the service label presenter is only destroyed in onDestroy. Menu data
 * reaches both presenters through showMenu. bindView must run first, since every other method
 * dereferences the presenters it assigns.
 */
package com.peltelin.driver.home.main.homepage.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.didi.sdk.business.api.BusinessLogger;
import com.peltelin.driver.R;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.ControlPanelComponent;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.presenter.ControlPanelPresenter;
import com.peltelin.driver.home.main.homepage.component.controlpanelcomp.view.ControlPanelView;
import com.peltelin.driver.home.main.homepage.component.servicelabelcomp.ServiceLabelComponent;
import com.peltelin.driver.home.main.homepage.component.servicelabelcomp.presenter.ServiceLabelPresenter;
import com.peltelin.driver.home.main.homepage.component.servicelabelcomp.view.ServiceLabelContract;
import com.peltelin.driver.home.main.homepage.presenter.HomePageGroup;
import com.peltelin.driver.home.model.NIndexMenuResponse;

public class HomePageViewImpl implements HomePageView {

    private RelativeLayout bottomLayout;
    private LinearLayout contentLayout;
    /**
     * Assigned in initControlPanel; null until bindView has run.
     */
    private ControlPanelPresenter controlPanelPresenter;
    private View emptyView;
    private Context context;
    private ServiceLabelPresenter serviceLabelPresenter;
    private View serviceLabelView;

    /**
     * Passed to each component's init; null unless reassigned.
     */
    protected String pageTag = null;

    /**
     * The context is kept for the components' init calls; no views or presenters exist until
     * bindView.
     */
    public HomePageViewImpl(Context c) {
        context = c;
    }

    @Override
    public void bindView(View view, HomePageGroup homePageGroup) {
        bindViews(view);

        initComponents(homePageGroup);
    }

    @Override
    public void onResume() {
        controlPanelPresenter.onResume();
    }

    @Override
    public void onPause() {
        controlPanelPresenter.onPause();
    }

    @Override
    public void onStart() {
        controlPanelPresenter.onStart();
    }

    @Override
    public void onStop() {
        controlPanelPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        controlPanelPresenter.onDestroy();
        serviceLabelPresenter.destroy();
    }

    private void bindViews(View view) {
        bottomLayout = view.findViewById(R.id.homepage_bottom_layout);
        contentLayout = view.findViewById(R.id.homepage_content_layout);
    }

    private void initComponents(HomePageGroup homePageGroup) {
        BusinessLogger.getInstance().log("initComponent");
        initControlPanel(homePageGroup);


        initServiceLabel(homePageGroup);

        initExtras(homePageGroup);
    }

    private void initExtras(HomePageGroup homePageGroup) {

    }

    private void initControlPanel(HomePageGroup homePageGroup) {
        ControlPanelComponent controlPanelComponent = new ControlPanelComponent();
        controlPanelComponent.init(context, null, pageTag);
        controlPanelPresenter = (ControlPanelPresenter) controlPanelComponent.getPresenter();
        homePageGroup.addPresenter(controlPanelPresenter);
        ControlPanelView controlPanelView = (ControlPanelView) controlPanelComponent.getComponentView();
        View view = controlPanelView.getView();
        controlPanelPresenter.init();
        // Clearing first leaves the control panel as the only child of the bottom layout, even if
        // bindView runs again.
        bottomLayout.removeAllViews();
        bottomLayout.addView(view);
    }


    private void initServiceLabel(HomePageGroup homePageGroup) {
        ServiceLabelComponent serviceLabelComponent = new ServiceLabelComponent();
        serviceLabelComponent.init(context, null, pageTag);
        serviceLabelPresenter = (ServiceLabelPresenter) serviceLabelComponent.getPresenter();
        homePageGroup.addPresenter(serviceLabelPresenter);
        serviceLabelPresenter.start();
        ServiceLabelContract labelContract = (ServiceLabelContract) serviceLabelComponent.getComponentView();
        // This view is kept and added to the content layout.
        serviceLabelView = labelContract.getView();
        // The content layout is not cleared, so the label is appended after any children it
        // already has.
        contentLayout.addView(serviceLabelView);
    }


    @Override
    public void showMenu(final NIndexMenuResponse data) {
        // Register status comes from driverInfo.regStatus: 0 gives false, and any other value,
        // such as 1, gives true.
        if (data != null && data.data != null && data.data.driverInfo != null) {
            controlPanelPresenter.setDriverRegisterStatus(data.data.driverInfo.regStatus != 0);
        } else {
            // A missing response, data or driverInfo is treated as registered.
            controlPanelPresenter.setDriverRegisterStatus(true);
        }
        // The whole response is passed on, including null.
        serviceLabelPresenter.onMenuResponse(data);
    }
}
