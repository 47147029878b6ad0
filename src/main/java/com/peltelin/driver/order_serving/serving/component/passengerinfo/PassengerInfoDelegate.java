/*
 * Builds the passenger info card and its presenter and links them both ways. createView makes a
 * PassengerInfoView, and createPresenter makes a PassengerInfoPresenter from the context alone.
 * bindView casts the generic pair to these types before attachPresenter connects them.
 */
package com.peltelin.driver.order_serving.serving.component.passengerinfo;

import android.content.Context;
import android.view.ViewGroup;

import com.didi.sdk.business.view.base.BaseComponent;
import com.didi.sdk.business.view.base.IView;
import com.didi.sdk.business.view.base.IPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.presenter.PassengerInfoPresenter;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoView;
import com.peltelin.driver.order_serving.serving.component.passengerinfo.view.PassengerInfoContract;

public class PassengerInfoDelegate extends BaseComponent {
    @Override
    protected void bindView(IView view,
                                IPresenter presenter) {
        // The view and presenter passed in must be these concrete types, or the casts throw
        // ClassCastException.
        attachPresenter((PassengerInfoContract) view, (PassengerInfoPresenter) presenter);
    }

    @Override
    public void init(Context context, ViewGroup vg, String tag) {
        super.init(context, vg, tag);
    }

    /**
     * The parent group and tag are handed to the view unchanged.
     */
    protected PassengerInfoContract createView(Context context, ViewGroup vg,
                                                         String tag) {
        return new PassengerInfoView(context, vg, tag);
    }

    /**
     * The tag is not passed on to the presenter.
     */
    protected PassengerInfoPresenter createPresenter(Context context, String tag) {
        return new PassengerInfoPresenter(context);
    }

    /**
     * Links the card and its presenter both ways: the card's buttons reach the presenter, and the
     * presenter drives the card.
     */
    protected void attachPresenter(PassengerInfoContract view,
                                   PassengerInfoPresenter presenter) {
        view.setPresenter(presenter);
        presenter.setView(view);
    }
}
