package com.didi.common.navigation.adapter.base;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.overlay.MapElement;
import com.didi.common.navigation.NavigationWrapper;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.GetLatestLocationListener;
import com.didi.common.navigation.callback.navi.NaviCallback;
import com.didi.common.navigation.callback.navi.SearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.PositionType;

import java.util.ArrayList;
import java.util.List;

/** The navigation engine behind {@link com.didi.common.navigation.Navigator}: the driver's trip and its car on the map. */
public interface NavigationEngine {

    boolean IsMandatoryLocalNav();

    boolean checkNaviRequriedOptions();

    void destroy();

    Marker getCarMarker();

    LatLng getCarPosition();

    int getRemainTime();

    LatLng getReportCarPosition();

    boolean isArriveDest();

    boolean isSctxStarted();

    void modifyDestination(PositionType type, LatLng position);

    void onLocationChanged(PositionType type, int errno, String msg);

    void onStatusUpdate(String msg, int errno, String info);

    void pause4Navigation(NavigationWrapper mapView);

    void resumeAfterNavigation(NavigationWrapper mapView);

    void setCarMarkerBitmap(BitmapDescriptor marker);

    void setClientVersion(String clientVersion);

    void setDriverConfig(boolean isMandatoryLocalMapNav, DriverNavType isInterNavi);

    void setDriverProperty(DriverProperty driverInfo);

    void setGetLatestLocationListener(GetLatestLocationListener listener);

    void setLocationMarkerBitmap(BitmapDescriptor marker);

    void setMarkerOvelayVisible(boolean visible);

    void setNavLogger(NavLogger logger);

    void setNaviCallback(NaviCallback naviCallback);

    void setNavigationLineMargin(int left, int top, int right, int bottom);

    void setRetryCount(int num);

    void setSearchOffRouteCallback(SearchOffRouteCallback callback);

    void setSearchRouteCallbck(SearchRouteCallback callback);

    void setStartDestinationPosition(PositionType type, LatLng latLng);

    void setTrafficIconPosition(int index, String iconId, LatLng latLng);

    void setZoomPoints(List<LatLng> zoomRoutePoints);

    void setZoomPointsElements(List<LatLng> zoomRoutePoints, List<MapElement> zoomRoutePointsElements);

    void start(String orderId, int naviType, int sctxEndNaviRemainDistance);

    ArrayList<NaviRoute> startSctxNavi(NavigationWrapper navigationTextureView);

    void stop();

    void zoomToNaviRoute(List<LatLng> zoomRoutePoints);

    void zoomToNaviRoute(List<LatLng> zoomRoutePoints, List<MapElement> zoomRoutePointsElements);

}
