package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view;

import com.didi.sdk.business.api.IMServiceProvider;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.ViewType;
import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.presenter.SubPassengerInfoPresenter;

/**
 * The second-pickup strip of the passenger card: the serial order's title, its IM button and the
 * way into its trip sheet.
 */
public interface ISubPassengerInfoView {

    void setPresenter(SubPassengerInfoPresenter presenter);

    void setViewVisible(int visibility);

    void setSubPsgTitleInfo(String title);

    void changeViewType(ViewType viewType);

    /** The serial order's trip sheet could not be loaded. */
    void showFail();

    void setIMSessionId(long sessionId);

    void updateIMButton(IMServiceProvider.ContactBtnControlInfo controlInfo);
}
