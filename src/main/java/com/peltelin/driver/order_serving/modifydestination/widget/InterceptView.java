/*
 * Methods a destination-intercept view offers its presenter: attach the presenter, show a title,
 * content and buttons, refresh a seconds countdown, and react to confirm or refuse.
 */
package com.peltelin.driver.order_serving.modifydestination.widget;

import com.didi.sdk.business.api.DialogServiceProvider;
import com.didi.sdk.business.view.base.IView;
import com.peltelin.driver.order_serving.modifydestination.model.RequestModifyDestinationModel;

import java.util.ArrayList;

/**
 * 前往目的地拦截 View 抽象
 */
public interface InterceptView extends IView {
    void setPresenter(ModifyDestinationPresenter presenter);

    void showIntercept(String title, String content, ArrayList<RequestModifyDestinationModel.InterceptDialogButtonInfo> buttons, DialogServiceProvider.DialogInfo dialogInfo);

    void updateCountDown(int second);

    void onConfirm();

    void onRefuse();
}
