package com.didi.nav.sdk.driver.order.trip;

import android.content.Context;

import com.didi.nav.sdk.NavSdk;
import com.didi.nav.sdk.common.widget.navi.NavView;
import com.didi.nav.sdk.context.TripContext;

/**
 * A trip page of the host screen: the navigation view over the screen's trip, and the status bar
 * that shows the title and the arrival time at an offset.
 */
public class TripPageView implements TripCallbacks.TripPanel {

    protected final TripContext tripContext;
    private final NavView navView;
    private boolean statusTitleShown;
    private int etaOffsetTop;

    public TripPageView(TripContext tripContext) {
        this.tripContext = tripContext;
        this.navView = new NavView(getContext(), this);
    }

    @Override
    public Context getContext() {
        return NavSdk.getInstance().getContext();
    }

    @Override
    public TripContext getTripContext() {
        return tripContext;
    }

    @Override
    public NavView getNavView() {
        return navView;
    }

    @Override
    public void showStatus(boolean showTitle, int etaOffsetTop) {
        this.statusTitleShown = showTitle;
        this.etaOffsetTop = etaOffsetTop;
    }
}
