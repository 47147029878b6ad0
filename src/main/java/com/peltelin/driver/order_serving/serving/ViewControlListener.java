package com.peltelin.driver.order_serving.serving;

import com.didi.sdk.business.view.base.IPresenter;

/**
 * What a view controller is handed when it builds the serving screen: the group whose lifecycle
 * drives the presenters of the components it adds.
 */
public interface ViewControlListener {

    void addPresenter(IPresenter presenter);
}
