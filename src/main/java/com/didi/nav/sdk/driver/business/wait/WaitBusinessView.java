package com.didi.nav.sdk.driver.business.wait;

import com.didi.nav.sdk.context.TripContext;
import com.didi.nav.sdk.driver.order.trip.TripPageView;
import com.didi.nav.sdk.driver.waitpage.presenter.Navigator;
import com.didichuxing.map.maprouter.sdk.base.PassengerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The wait-for-passenger page: the passengers the driver waits for, and the navigation view
 * shown or hidden.
 */
public class WaitBusinessView extends TripPageView implements Navigator {

    private final List<PassengerInfo> passengers = new ArrayList<>();

    public WaitBusinessView(TripContext tripContext) {
        super(tripContext);
    }

    @Override
    public void init() {
        getNavView().setVisible(true);
    }

    /** The passengers of the order being waited for. */
    public void setPassengers(List<PassengerInfo> list) {
        passengers.clear();
        if (list != null) {
            passengers.addAll(list);
        }
    }

    @Override
    public List<PassengerInfo> getRoutes() {
        return new ArrayList<>(passengers);
    }

    @Override
    public void show() {
        getNavView().setVisible(true);
    }

    @Override
    public void hide() {
        getNavView().setVisible(false);
    }
}
