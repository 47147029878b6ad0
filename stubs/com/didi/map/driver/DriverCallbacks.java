/* Stand-in for the in-house map SDK's driver callbacks (com.didi.map.driver): what the route controller tells the driver app. */
package com.didi.map.driver;

import android.graphics.drawable.Drawable;

import com.didi.map.outer.model.LatLng;
import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.LaneInfo;
import com.didi.navi.outer.navigation.NaviEvent;
import com.didi.navi.outer.navigation.NaviSegment;
import com.didi.navi.outer.navigation.RouteDetail;
import com.didi.navi.outer.navigation.RouteNodeDetail;

import java.util.ArrayList;

public final class DriverCallbacks {

    private DriverCallbacks() {
    }

    /** Guidance shown on the driver's navigation page. */
    public interface NaviEventListener {
        void onArrived(NavArrivedEventBackInfo info);

        void setEnabled(boolean enabled);

        void onRecalculating(boolean recalculating);

        void hideRouteInfo();

        void onNaviStarted();

        void release();

        void showTurnInfo(String action, String icon, int distance);

        void showTurnInfo(String action, Drawable drawable, int distance);

        void setLaneVisible(boolean visible);

        void onOffRoute();

        void showSpeedLimit(int speed);

        void setIcon(String action, Drawable drawable);

        void showDetail(String title, LaneInfo laneInfo);

        void onRerouteStart();

        void onRerouteEnd();

        void showRouteDetail(String title, RouteDetail detail, RouteNodeDetail nodeDetail);

        void showTitle(String title);

        void showTextId(int textId);

        void onSetDistanceToNextEvent(int distance);

        void highlightSegments(int segmentIndex, long[] routeList);

        void showPrompt(String text);

        void onSignalLost();

        void setSectionIndex(int index);

        void drawTrafficPoints(ArrayList<Integer> indexes, ArrayList<LatLng> points);

        void onMapReset();

        void onArriveDestination();

        void showEvent(NaviEvent event);

        void onRouteRefresh();

        void updateCarPosition(LatLng position);

        void onTrafficUpdated();

        void showSegments(String title, ArrayList<NaviSegment> segments);

        void showTip(String tip);

        void setNearDestination(boolean near);

        void resetCamera();

        void setCrossingVisible(boolean visible);

        void showToast(String message);

        void showMessage(String message);
    }

    /** Results of the driver's own route searches. */
    public interface RouteResultCallback {
        void onSearchStart(int navInitState);

        void onRoutesResult(ArrayList<CurrentRouteInfo> routes, String errorCode, boolean firstAttempt);

        void onNaviRoutesResult(ArrayList<CurrentRouteInfo> routes, String errorCode);

        void onNoRoute();

        void onSearchFailed();

        void onWayoutTimeout();
    }

    /** Results of background searches (traffic refresh, navi requests). */
    public interface RouteSearchCallback {
        void onSearchStart();

        void onRouteResult(ArrayList<CurrentRouteInfo> routes, String errorCode);
    }

    /** Extra route data for the driver app. */
    public interface ExtraRouteListener {
    }
}
