package com.didi.common.navigation.impl.base;

import com.didi.common.map.Map;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.NavigationWrapper.RouteRequest;
import com.didi.common.navigation.NavigationWrapper.RouteSearchParam;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.DayNightModeChangeCallback;
import com.didi.common.navigation.callback.navi.GetLatestLocationListener;
import com.didi.common.navigation.callback.navi.NaviCallback;
import com.didi.common.navigation.callback.navi.OverSpeedListener;
import com.didi.common.navigation.callback.navi.RouteChangeCallback;
import com.didi.common.navigation.callback.navi.SearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.callback.navi.TrafficPushListener;
import com.didi.common.navigation.callback.navi.TtsListener;
import com.didi.common.navigation.data.DidiOrder;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.NaviConfig;
import com.didi.common.navigation.data.NaviDayNightTypeEnum;
import com.didi.common.navigation.data.NaviLocation;
import com.didi.common.navigation.data.NaviMapTypeEnum;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.NaviTypeEnum;
import com.didi.common.navigation.data.VoiceAssistantDmcMsgReceiver;
import com.didi.common.navigation.data.playStateListener;

import java.util.List;

/** The turn-by-turn navigation behind {@link com.didi.common.navigation.NavigationWrapper}: route planning, guidance and simulation. */
public interface NavigationImpl {

    int addRoute(RouteRequest routeRequest);

    void animateToCarPosition();

    boolean calculateRoute(RouteRequest routeRequest, SearchRouteCallback listener);

    void chooseNewRoute();

    void chooseOldRoute();

    void choseDaynamicRoute();

    void forcePassNext();

    LatLng getCarPosition();

    NaviRoute getCurrentRoute();

    long getNaviDestinationId();

    int getNaviBarHight();

    int getNaviTime();

    int getRemainDistance(int colorLevel);

    int getRemainTime();

    int getRemainTime(int colorLevel);

    LatLng getReportCarPosition();

    void hideCarMarkerInfoWindow();

    boolean isNowNightMode();

    void onDestroy();

    void onLocationChanged(NaviLocation gpsLocation, int priority, String postName);

    void onStatusUpdate(String provider, int status, String extras);

    boolean playMannalVoice();

    void removeNavigationOverlay();

    void removeRoute(int id);

    void set3D(boolean threeDimensional);

    void setAutoChooseNaviRoute(boolean is);

    void setBusUserPoints(List<LatLng> userPoints);

    void setCarMarkerBitmap(BitmapDescriptor carMoveMarkerBitmap);

    void setConfig(NaviConfig config);

    void setCrossingEnlargePictureEnable(boolean enable);

    void setCurrentPasspointIndex(int defaultIndex);

    void setDayNightMode(NaviDayNightTypeEnum dayNightMode);

    void setDayNightModeChangeCallback(DayNightModeChangeCallback callback);

    void setDestinationPosition(LatLng end);

    void setDidiDriverPhoneNumber(String phoneNumber);

    void setDidiOrder(DidiOrder order);

    void setDynamicRouteListener(RouteChangeCallback listener);

    void setDynamicRouteState(boolean isDynamic);

    void setElectriEyesPictureEnable(boolean enable);

    void setExtraStatisticalInfo(playStateListener extraInfo);

    void setGetLatestLocationListener(GetLatestLocationListener latestLocationListener);

    void setGuideLineOpen(boolean isOpen);

    void setGuidelineDest(LatLng destination);

    void setIsPassNavi(boolean isPassNavi);

    void setIsShowCamera(boolean isVisible);

    void setIsShowNaviLane(boolean isVisible);

    void setKeDaXunFei(boolean isChild);

    void setMarkerOvelayVisible(boolean is);

    void setNavLogger(NavLogger logger);

    void setNavOverlayVisible(boolean is);

    void setNaviBarHighAndBom(int hudHeight, int hudBottom);

    void setNaviCallback(NaviCallback naviCallback);

    void setNaviFixingProportion(float x, float y);

    void setNaviFixingProportion2D(float x, float y);

    void setNaviMapType(NaviMapTypeEnum mapTypeEnum);

    void setNaviRoute(NaviRoute naviRoute);

    void setNaviRouteType(int routeType);

    void setNaviType(NaviTypeEnum type);

    void setNavigationLineMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin);

    void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom);

    void setNavigationLineWidth(int width);

    void setNavigationOverlayEnable(boolean visiable);

    void setOffRouteEnable(boolean enable);

    void setOverSpeedListener(OverSpeedListener overSpeedListener);

    boolean setPassPointNavMode(int mode);

    void setSearchOffRouteCallback(SearchOffRouteCallback callback);

    void setStartPosition(LatLng now);

    void setTrafficDataForPush(byte[] trafficBitmap);

    void setTrafficForPushListener(TrafficPushListener listener);

    void setTrafficIconPosition(int offsetH, String offsetV, LatLng direction);

    void setTraverId(boolean enable, DriverNavType driverNavType, VoiceAssistantDmcMsgReceiver voiceAssistant);

    void setTtsListener(TtsListener ttsListener);

    void setUseDefaultRes(boolean isUseDefaultRes);

    void setUserAttachPoints(List<NaviLocation> userPoints);

    void setVehicle(String vehicle);

    void setWayPoints(List<LatLng> wayPoints);

    void setZoomToRouteAnimEnable(boolean enable);

    void showCarMarkerInfoWindow(Map.ERR_ENGINE_BUSY position);

    void showNaviOverlay(boolean visble);

    boolean simulateNavi();

    boolean startExtraRouteSearch(RouteSearchParam routeSearchParam, SearchRouteCallback listener);

    boolean startNavi(NaviRoute route);

    void stopCalcuteRouteTask();

    void stopNavi();

    void stopSimulateNavi();

    void switchToRoadType(boolean open);

}
