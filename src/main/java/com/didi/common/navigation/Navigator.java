/*
 * Exposes navigation to callers as a thin facade over a NavigationEngine that NavigatorFactory
 * builds from the context and map. Every public method other than the constructor first checks
 * that an engine exists and then forwards its arguments unchanged. When no engine exists, setters
 * do nothing and getters return 0, false or null. The engine is built once in the constructor and
 * again whenever the map reports a vendor change, so calls made after a switch reach the new
 * engine. Several methods, including start, stop and the route and location updates, are
 * synchronized on this instance, while the plain setters and getters are not.
 */
package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.overlay.MapElement;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.navigation.data.DriverNavType;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.NaviRoute;
import com.didi.common.navigation.data.PositionType;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.navi.GetLatestLocationListener;
import com.didi.common.navigation.callback.navi.NaviCallback;
import com.didi.common.navigation.callback.navi.SearchOffRouteCallback;
import com.didi.common.navigation.callback.navi.SearchRouteCallback;
import com.didi.common.navigation.adapter.base.NavigationEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类是 导航对外接口
 */
public class Navigator {

    /**
     * Null whenever the factory threw. It is protected so subclasses can use it, and any such use
     * needs the same null check that the methods here make.
     */
    protected NavigationEngine navigator;

    public Navigator(final Context context, final Map map) {
        // Built before the listener is registered, so the object is usable right after
        // construction even if the vendor never changes.
        initNavigator(context, map);
        // A null map is still passed to the factory, but then no vendor listener is added and the
        // engine is never rebuilt.
        if (map != null) {
            // 地图厂商切换后重新创建导航实例
            map.addOnMapVendorChangeListener(new Map.OnMapVendorChangeListener() {
                @Override
                public void onMapVendorChanged(MapVendor mapVendor) {
                    // Replaces the field with a fresh engine. This class does not send earlier
                    // setter values such as callbacks, logger or driver info to the new engine, so
                    // callers that need them must set them again.
                    initNavigator(context, map);
                }
            });
        }
    }

    private void initNavigator(Context context, Map map) {
        // Any exception from the factory is swallowed and leaves the field null, which turns every
        // later call into a no-op or a default result instead of a crash.
        try {
            navigator = NavigatorFactory.createNavigator(context, map);
        } catch (Exception e) {
            navigator = null;
        }
    }

    public int getRemainTime() {
        // Returns 0 when there is no engine, so a 0 result alone does not show that an engine
        // exists.
        int time = 0;
        if(navigator != null){
            time = navigator.getRemainTime();
        }
        return time;
    }

    public void setDriverInfo(DriverProperty driverInfo){
        if(navigator != null){
            navigator.setDriverProperty(driverInfo);
        }
    }

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (navigator != null) {
            navigator.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    public void setLocationMarkerBitmap(BitmapDescriptor marker) {
        if (navigator != null) {
            navigator.setLocationMarkerBitmap(marker);
        }
    }

    public void setCarMarkerBitmap(BitmapDescriptor marker) {
        if (navigator != null) {
            navigator.setCarMarkerBitmap(marker);
        }
    }

    /**
     * @param clientVersion
     * 设置具体使用的内核SDK（前四位）和 业务SDK版本号(后四位)
     * 例子 clientVersion = "62330806"
     */
    public void setClientVersion(String clientVersion) {
        if (navigator != null) {
            navigator.setClientVersion(clientVersion);
        }
    }


    public void setDriverConfig(boolean isMandatoryLocalMapNav, DriverNavType isInterNavi) {
        if (navigator != null) {
            navigator.setDriverConfig(isMandatoryLocalMapNav,isInterNavi);
        }
    }

    public void setNavLogger(NavLogger logger) {
        if (navigator != null) {
            navigator.setNavLogger(logger);
        }
    }

    public void setSearchRouteCallback(SearchRouteCallback callback) {
        if (navigator != null) {
            // Forwards to the engine's setSearchRouteCallbck method, whose name is spelled that
            // way on the engine type.
            navigator.setSearchRouteCallbck(callback);
        }
    }

    public void setSearchOffRouteCallback(SearchOffRouteCallback callback){
        if (navigator != null) {
            navigator.setSearchOffRouteCallback(callback);
        }
    }

    public boolean isSctxStarted(){
        boolean isStart = false;
        if (navigator != null) {
            isStart = navigator.isSctxStarted();
        }
        return isStart;
    }

    /**
     * 设置导航起始和终点
     */
    public synchronized void setStartDestinationPosition(PositionType type, LatLng latLng) {
        if (navigator != null) {
            navigator.setStartDestinationPosition(type, latLng);
        }
    }


    /**
     * 开始导航
     */
    public synchronized void start(String orderId, int naviType, int sctxEndNaviRemainDistance) {
        // Synchronized together with stop, setStartDestinationPosition and the pause and resume
        // methods, so these calls do not interleave on the same wrapper.
        if (navigator != null) {
            navigator.start(orderId, naviType, sctxEndNaviRemainDistance);
        }
    }

    /**
     * 设置marker是否显示
     */
    public void setMarkerOverlayVisible(boolean visible){
        if (navigator != null) {
            // Forwards to the engine's setMarkerOvelayVisible, spelled that way on the engine
            // type.
            navigator.setMarkerOvelayVisible(visible);
        }
    }

    /**
     * 结束导航
     */
    public synchronized void stop() {
        if (navigator != null) {
            navigator.stop();
        }
    }

    /**
     * 获取司机最新位置
     */
    public void setGetLatestLocationListener(GetLatestLocationListener listener){
        if (navigator != null) {
            navigator.setGetLatestLocationListener(listener);
        }
    }

    /************地图业务相关***************/

    public synchronized void pause4Navigation(NavigationWrapper mapView) {
        if (navigator != null) {
            navigator.pause4Navigation(mapView);
        }
    }


    public synchronized ArrayList<NaviRoute> startSctxNavi(NavigationWrapper navigationTextureView) {
        // Null means no engine was available, which callers can tell apart from a list the engine
        // returns.
        ArrayList<NaviRoute> list = null;
        if (navigator != null) {
            list = navigator.startSctxNavi(navigationTextureView);
        }
        return list;
    }
    public synchronized void resumeAfterNavigation(NavigationWrapper mapView) {
        if (navigator != null) {
            navigator.resumeAfterNavigation(mapView);
        }
    }


    public void setNaviCallback(NaviCallback naviCallback) {
        if (navigator != null) {
            navigator.setNaviCallback(naviCallback);
        }
    }

    /**
     * @param zoomRoutePoints
     * 视野调整
     */
    public void zoomToNaviRoute(List<LatLng> zoomRoutePoints) {
        if (navigator != null) {
            navigator.zoomToNaviRoute(zoomRoutePoints);
        }
    }

    /**
     * 视野调整
     */

    public void zoomToNaviRouteWithElements(List<LatLng> zoomRoutePoints, List<MapElement> zoomRoutePointsElements) {
        if (navigator != null) {
            // Uses the engine's two-argument zoomToNaviRoute overload, which takes map elements in
            // addition to the points.
            navigator.zoomToNaviRoute(zoomRoutePoints, zoomRoutePointsElements);
        }
    }


    /**
     * 添加额外点，一起显示
     */

    public void setZoomPointsElements(List<LatLng> zoomRoutePoints, List<MapElement> zoomRoutePointsElements) {
        if (navigator != null) {
            navigator.setZoomPointsElements(zoomRoutePoints, zoomRoutePointsElements);
        }
    }


    public void setZoomPoints(List<LatLng> zoomRoutePoints) {
        if (navigator != null) {
            navigator.setZoomPoints(zoomRoutePoints);
        }
    }

    public Marker getCarMarker(){
        Marker carMarker = null;
        if (navigator != null) {
            carMarker = navigator.getCarMarker();
        }
        return carMarker;
    }

    public synchronized void onStatusUpdate(String msg, int errno, String info) {
        // onStatusUpdate and onLocationChanged are synchronized like start and stop, so status and
        // location reports never run inside one of those calls on this wrapper.
        if (navigator != null) {
            navigator.onStatusUpdate(msg, errno, info);
        }
    }

    public synchronized void onLocationChanged(PositionType type, int errno,
                                               String msg) {
        if (navigator != null) {
            navigator.onLocationChanged(type, errno, msg);
        }
    }

    public synchronized void setRetryCount(int num) {
        if (navigator != null) {
            navigator.setRetryCount(num);
        }
    }

    public synchronized void modifyDestination(PositionType type, LatLng position) {
        if (navigator != null) {
            navigator.modifyDestination(type, position);
        }
    }

    public synchronized boolean isArriveDest() {
        boolean isArrive = false;
        if (navigator != null) {
            isArrive = navigator.isArriveDest();
        }
        return isArrive;
    }

    public synchronized boolean checkNaviRequriedOptions() {
        // Returns false without an engine, so a missing engine reads as failing the
        // required-option check.
        boolean isValid = false;
        if (navigator != null) {
            isValid = navigator.checkNaviRequriedOptions();
        }
        return isValid;
    }

    public void destroy() {
        if(navigator != null) {
            navigator.destroy();
        }
    }

    public void setTrafficIconPosition(int index, String iconId, LatLng latLng) {
        if(navigator != null) {
            navigator.setTrafficIconPosition(index, iconId, latLng);
        }
    }

    public LatLng getCarPosition(){
        // Returns null when there is no engine, and getReportCarPosition below follows the same
        // rule.
        LatLng latLng = null;
        if(navigator != null) {
            latLng = navigator.getCarPosition();
        }
        return latLng;
    }

    public LatLng getReportCarPosition(){
        LatLng latLng = null;
        if(navigator != null) {
            latLng = navigator.getReportCarPosition();
        }
        return latLng;
    }

    public boolean isMandatoryLocalNav(){
        boolean isLocalNav = false;
        if(navigator != null) {
            // Forwards to the engine's IsMandatoryLocalNav, capitalised that way on the engine
            // type, and returns false without an engine.
            isLocalNav = navigator.IsMandatoryLocalNav();
        }
        return isLocalNav;
    }


}
