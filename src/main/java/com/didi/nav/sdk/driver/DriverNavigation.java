package com.didi.nav.sdk.driver;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.navigation.NavigationState;
import com.didi.nav.sdk.common.navigation.RouteCallbacks;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.NavigationMessage;

import java.util.List;

/**
 * Driver navigation API; implementers also receive navigation state changes through
 * NavStateListener.
 */
public interface DriverNavigation extends NavigationState.NavStateListener {

    /**
     * get the current route model
     */
     com.didi.navi.core.model.RouteModel getRouteModel();
    /**
     * Passes a status value to the navigator
     */
    int  updateTransmitStatus(int transmitStatus);

    /**
     * Query functional switch status
     */
    int queryFlag(int orderStatus);

    /**
     * get the current route point list
     */
    List<LatLng> getRoutePoints();

    /**
     * request passenger's route info by route id
     */
    void requestRouteById(long routeId, long startNaviId, String fingerPrint, RouteCallbacks.RouteResultCallback callback);

    /**
     * request passenger's route info
     */
    void requestPassengerRoute(NaviPoi startPoint, NaviPoi endPoint, RouteCallbacks.RouteResultCallback callback);

    /**
     * request passenger's route info when changing dest order
     */
    void requestPassengerChangeDestination(NaviPoi startPoint, NaviPoi endPoint, List<DriverRouteParamReq.PassedPointsBean> passedPoints, NavigationAdapter.SearchNavigationRouteScene scene, RouteCallbacks.RouteResultCallback callback);

    /**
     * request driver's route info when changing dest order
     */
    void requestDriverChangeDestination(NaviPoi start, NaviPoi end, List<DriverRouteParamReq.PassedPointsBean> waypoints, RouteCallbacks.RouteResultCallback callback);

    /**
     * request passenger's route info
     */
    void requestSyncPassengerRoute(RouteCallbacks.RouteResultCallback callback);

    /**
     * send message
     */
    void  sendMessage(NavigationMessage message);

    /**
     * send raw data
     */
    void  sendRawData(byte[] requestData);
}
