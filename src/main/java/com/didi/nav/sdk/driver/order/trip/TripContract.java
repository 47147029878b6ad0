/*
 * Groups the interfaces a trip stage is built from: Trip marks a stage's own part, TripView is the
 * screen the stage drives, covering panels, title, status, map container and layout offsets,
 * RoutePlanCallback carries route requests, and NaviListener receives navigation progress and
 * events. RoutePlanDelegate implements RoutePlanCallback by forwarding to RoutePlanner, whose
 * Callback gets the result.
 */
package com.didi.nav.sdk.driver.order.trip;

import android.view.ViewGroup;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.nav.sdk.common.route.NaviContract;
import com.didi.nav.sdk.common.route.RoutePlanner;
import com.didi.nav.sdk.common.utils.NaviUtils;
import com.didi.nav.sdk.common.BaseView;
import com.didi.nav.sdk.driver.psglocation.PsgLocationContract;
import com.didi.nav.sdk.context.TripContext;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationEvent;

import java.util.List;

public class TripContract {

    /** A trip stage's own part, bound to the stage's holder. */
    public interface Trip {
    }

    public interface TripView<T> extends PsgLocationContract.View, BaseView<T> {

        ViewGroup getRootView();

        /**
         * Redeclared from a parent interface so that a trip view hands back a TripContext
         * specifically.
         */
        @Override
        TripContext getTripContext();

        int getTopOffset();

        int getBottomOffset();

        void hidePanel();

        NaviContract.Listener getNaviListener();

        ViewGroup getMapContainer();

        void showPanel(NaviUtils.RouteInfo routeInfo);

        void showMessage(String message);

        int getStatusBarHeight();

        void showStatus(boolean showTitle, int etaOffsetTop);

        void setBackVisible(boolean visible);

        NaviContract.Listener getRouteListener();

        void hideTitle();

        void showTitle();

        void setTitle(String title);

        void setMapEnabled(boolean enabled);

        void dismissDialog();
    }

    /**
     * The method returns nothing; the route result can only reach the caller through the
     * RoutePlanner.Callback argument.
     */
    public interface RoutePlanCallback {
        void requestRoutePlan(NaviPoi from, NaviPoi to, List<DriverRouteParamReq.WayPoint> wayPoints, RoutePlanner.Callback callback);
    }

    public interface NaviListener {
        /**
         * The only member here that returns a value; the rest are void notifications.
         */
        boolean isRouteValid();

        void onTrafficStatus(int status);

        void onProgressChanged(int progress);

        void onSegmentChanged(int progress);

        void onNaviEvent(NavigationEvent event);

        void onNaviStart();

        void onNaviStop();
    }
}
