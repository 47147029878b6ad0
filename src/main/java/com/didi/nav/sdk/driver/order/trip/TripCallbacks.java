package com.didi.nav.sdk.driver.order.trip;

import android.content.Context;

import com.didi.nav.sdk.common.navigation.RouteCallbacks;
import com.didi.nav.sdk.common.widget.navi.NavView;
import com.didi.nav.sdk.context.TripContext;

/**
 * What a trip page and its presenter tell each other.
 */
public interface TripCallbacks {

    /** The page a trip presenter drives: its context, its navigation view and its status bar. */
    interface TripPanel {
        Context getContext();

        NavView getNavView();

        void showStatus(boolean showTitle, int etaOffsetTop);

        TripContext getTripContext();
    }

    /** Hears the route the page navigates along. */
    interface NavCallback extends RouteCallbacks.RouteResultCallback {
    }
}
