package com.didi.common.navigation.delegate.base;

import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.overlay.MapElement;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.route.AttachRouteCallback;
import com.didi.common.navigation.callback.route.RouteChangeCallback;
import com.didi.common.navigation.callback.route.RoutePassPointInfoCallback;
import com.didi.common.navigation.callback.route.RoutePersonalCallback;

import java.util.List;

/** The navigation behind {@link com.didi.common.navigation.MapNavigator}: an order's route shown on the map. */
public interface INavigationDelegate {

    void destroy();

    Marker getCarMarker();

    LatLng getCurrentDriverPosition();

    long getCurrentRouteId();

    int getLeftDistance();

    int getLeftEta();

    int getOrderRouteParseRet();

    byte[] getOrderRouteRequest();

    int getOrderStage();

    String getSubBubbleInfo();

    void hide();

    boolean isAutoZoomToNaviRoute();

    boolean isShown();

    void onPause();

    void onResume();

    void setAttachRouteCallback(AttachRouteCallback callback);

    void setAutoZoomToNaviRoute(boolean autoZoom);

    void setCarAnimateDuration(int duration);

    void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor);

    void setClientVersion(String clientVersion);

    void setCountryId(String countryId);

    void setDebugUrls(boolean enabled);

    void setEraseHistoryTrack(boolean eraseHistoryTrack);

    void setGlobal(boolean isGlobal);

    void setGlobalOmegaHashMapParams(java.util.Map<String, Object> omegaHashmapParams);

    void setNavLogger(NavLogger tripLogger);

    void setNavigationLineMargin(int left, int top, int right, int bottom);

    void setOrderProperty(String oid, int stage, int reqType, LatLng from, LatLng to, LatLng carLatLng, String token, long interval);

    void setOrderProperty(String oid, int stage, int serverIndex, LatLng sflat, LatLng eflat, LatLng cflat, String cityId, long interval, String token);

    void setOrderProperty(String oid, int stage, int reqType, LatLng from, LatLng to, LatLng carLatLng, String token, long interval, String displayId, String routeSimulate);

    void setOrderProperty(String oid, int stage, int serverIndex, LatLng sflat, LatLng eflat, LatLng cflat, String cityId, long interval, String token, String displayId, String routeSimulate);

    void setOrderRouteResponse(byte[] responseBytes);

    void setOrderRouteResponse(byte[] responseBytes, boolean resetRoute);

    void setProductId(String product_id);

    void setPsgBizType(int type);

    void setRouteChangeCallback(RouteChangeCallback callback);

    void setRoutePassPointInfoCallback(RoutePassPointInfoCallback callback);

    void setRoutePersonalCallback(RoutePersonalCallback callback);

    void setTrafficDownloaderEnabled(boolean enabled);

    void setZoomPoints(List<LatLng> points);

    void setZoomPointsElements(List<LatLng> points, List<MapElement> elements);

    void show();

    void zoomToNaviRoute();

    void zoomToNaviRoute(List<LatLng> passPoints);

    void zoomToNaviRoute(List<LatLng> passedPoints, List<MapElement> elements);

}
