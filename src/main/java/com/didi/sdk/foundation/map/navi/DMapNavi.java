package com.didi.sdk.foundation.map.navi;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.didi.nav.driving.sdk.navi.SelfNaviActivity;
import com.didi.sdk.business.api.NaviRoute;

/**
 * Starts the driver's own navigation between a route's two ends, on the navigation screen, and
 * ends it.
 */
public final class DMapNavi {

    public static final String EXTRA_ROUTE = "navi_route";
    public static final String EXTRA_TAG = "navi_tag";
    public static final String EXTRA_TYPE = "navi_type";

    private DMapNavi() {
    }

    /** @param type the navigation mode, 1 to 6, or 0 for the default one */
    public static void startNavi(FragmentActivity activity, NaviRoute.Points route, String tag, int type) {
        if (activity == null || route == null || route.destination == null) {
            return;
        }
        NaviController.getInstance().start(route);
        activity.startActivity(new Intent(activity, SelfNaviActivity.class)
                .putExtra(EXTRA_ROUTE, route)
                .putExtra(EXTRA_TAG, tag)
                .putExtra(EXTRA_TYPE, type));
    }

    /** Ends the navigation and closes its screen. */
    public static void destroy() {
        NaviController.getInstance().stop();
        SelfNaviActivity.finishNavi();
    }
}
