/*
 * Defines what a passenger info view must be able to do: clear itself, switch controls on and off,
 * and show text, tags, images, the destination and contact details. It also takes a
 * PassengerInfoPresenter reference.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo.view;

import com.didi.sdk.business.api.IMServiceProvider;
import com.didi.sdk.business.view.base.IView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.model.TagInfo;

import java.util.List;

public interface PassengerInfoContract extends IView {
    void reset();

    void setCancelBtnVisibility(int visibility);

    void setIMSessionId(long imSessionId);

    void setNaving(boolean isNaving);

    /**
     * This takes the concrete PassengerInfoPresenter class rather than a generic presenter
     * interface, so every implementation is tied to that one presenter type.
     */
    void setPresenter(PassengerInfoPresenter presenter);

    void setTagList(List<TagInfo> tagList);

    void showText(CharSequence text);

    void setMsgBoxTextVisibility(boolean visible);

    void showPrompt(String content, String urls, int textColor);

    void showTopTip(String iconUrl, String content, int duration);

    void showTitle(CharSequence title);

    void setToAddress(String toAddress);

    void showCategoryImage(String url);

    void setContactBtnInfo(IMServiceProvider.ContactBtnControlInfo info);

    void setLateControl(OrderLateControl orderLateControl);
}
