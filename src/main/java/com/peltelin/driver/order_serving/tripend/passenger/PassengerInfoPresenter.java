package com.peltelin.driver.order_serving.tripend.passenger;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.didi.sdk.tools.widgets.NetImageView;
import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

/**
 * The passenger row of the trip-end pages: the passenger's nickname and avatar.
 */
public class PassengerInfoPresenter {

    private final View rootView;

    public PassengerInfoPresenter(Context context, View rootView) {
        this.rootView = rootView;
    }

    public void bindPassengerInfo(TripEndDetail detail) {
        if (rootView == null || detail == null) {
            return;
        }
        ((TextView) rootView.findViewById(R.id.tv_passenger_nickname)).setText(detail.nickname);
        ((NetImageView) rootView.findViewById(R.id.iv_passenger_avatar)).setImageUrl(detail.getPassengerAvatarUrl());
    }
}
