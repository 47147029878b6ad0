package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import android.view.View;

import com.didi.sdk.business.view.base.BaseView;
import com.peltelin.driver.order_serving.serving.component.bottombar.presenter.BottomBarPresenter;

/**
 * The bottom bar of the serving screen: a slide with its action text, and the running fee.
 */
public interface IBottomBarView extends BaseView<BottomBarPresenter> {

    /** The listener hears a slide that reached the end, with the bar's view. */
    void setSlideFullListener(View.OnClickListener listener);

    void setActionText(String text);

    String getSlideText();

    void setClickable(boolean clickable);

    void setPriceType(String priceType);

    void setFeeText(String feeText);

    void setCostVisibility(boolean visible);
}
