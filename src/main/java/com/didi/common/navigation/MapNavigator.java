/*
 * Wraps a pluggable navigation implementation for a map and forwards every public call to it. The
 * constructor builds the implementation through NavigationFactory and registers a vendor-change
 * listener on the map that builds a fresh one each time the map's vendor switches. If building
 * throws, the implementation is null and each method becomes a no-op or returns a fixed default
 * instead of failing. Settings and callbacks are passed straight through and not kept here, so a
 * rebuilt implementation starts without them. destroy unregisters the listener and releases the
 * current implementation, and onResume/onPause must follow the map's lifecycle calls.
 */
package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Marker;
import com.didi.common.map.overlay.MapElement;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.callback.route.AttachRouteCallback;
import com.didi.common.navigation.callback.route.RouteChangeCallback;
import com.didi.common.navigation.callback.route.RoutePassPointInfoCallback;
import com.didi.common.navigation.callback.route.RoutePersonalCallback;
import com.didi.common.navigation.delegate.base.INavigationDelegate;

import java.util.List;

/**
 * 地图导航封装类，各方法转发给内部的导航实现<br>
 * 
 * 注意:<br>
 * 1.地图切换厂商时会重新创建内部的导航实现;<br>
 * 2.调用地图的生命周期方法时也要调用本类中对应的生命周期方法;<br>
 * 3.内部导航实现创建失败时，各方法不做任何操作或返回默认值<br>
 * 
 */
public class MapNavigator {

    /**
     * Current implementation, replaced on every vendor change and null whenever the factory threw;
     * protected so subclasses can reach the implementation directly.
     */
    protected INavigationDelegate navigator;
    /**
     * Kept so the vendor-change listener can rebuild against the same map and so destroy can
     * unregister the listener.
     */
    private Map map;
    /**
     * Held in a field because destroy needs the same instance to remove it from the map.
     */
    private Map.OnMapVendorChangeListener mapLoadedListener;

    /**
     * 构造方法
     * 
     * @param ctx      android context
     * @param map      地图对象
     * @param key      map key
     */
    public MapNavigator(Context ctx, Map map, String key) {
        // Assigned before the listener exists, because the listener reads this field rather than
        // the constructor argument.
        this.map = map;
        createNavigator(ctx, map, key);
        // The listener captures key, so every rebuild reuses the key passed to this constructor.
        mapLoadedListener = new Map.OnMapVendorChangeListener() {
            @Override
            public void onMapVendorChanged(MapVendor mapVendor) {
                // Uses the map's own context, not the ctx given to the constructor, when building
                // the replacement implementation.
                createNavigator(MapNavigator.this.map.getContext(), MapNavigator.this.map, key);
            }
        };
        // Registered only after the first build, so the initial implementation comes from the
        // constructor and later ones from vendor changes.
        map.addOnMapVendorChangeListener(mapLoadedListener);
    }

    /**
     * Overwrites navigator on every call; a failed rebuild leaves it null rather than keeping the
     * previous implementation.
     */
    private void createNavigator(Context ctx, Map map, String key) {
        try {
            navigator = NavigationFactory.createNavigation(ctx, map, key);
        } catch (Exception e) {
            // Any exception from the factory is swallowed here; the null value is what makes the
            // other methods fall back to defaults.
            navigator = null;
        }
    }

    /**
     * 设置抓取引导线成功回调
     * @param callback
     */
    public void setAttachRouteCallback(AttachRouteCallback callback) {
        if (navigator != null) {
            navigator.setAttachRouteCallback(callback);
        }
    }

    /**
     * 设置引导线的margin
     * @param left
     * @param top
     * @param right
     * @param bottom
     */

    public void setNavigationLineMargin(int left, int top, int right, int bottom) {
        if (navigator != null) {
            navigator.setNavigationLineMargin(left, top, right, bottom);
        }
    }

    /**
     * 开启/关闭 自动缩放开关
     */
    public void setAutoZoomToNaviRoute(boolean autoZoom) {
        if (navigator != null) {
            navigator.setAutoZoomToNaviRoute(autoZoom);
        }
    }

    /**
     * 是否自动缩放对路线进行缩放
     */
    public boolean isAutoZoomToNaviRoute() {
        if (navigator != null) {
            return navigator.isAutoZoomToNaviRoute();
        }
        // Without an implementation, auto-zoom is reported as on (true), unlike isShown which
        // reports false.
        return true;
    }

    /**
     * 设置车marker图片
     * @param bitmapDescriptor
     */
    public void setCarMarkerBitmap(BitmapDescriptor bitmapDescriptor) {
        if (navigator != null) {
            navigator.setCarMarkerBitmap(bitmapDescriptor);
        }
    }

    /**
     * 设置车动画时长
     * @param duration 动画时长ms
     */
    public void setCarAnimateDuration(int duration) {
        if (navigator != null) {
            navigator.setCarAnimateDuration(duration);
        }
    }

    /**
     * 路线信息回调
     * @param callback
     */
    public void setRouteChangeCallback(RouteChangeCallback callback) {
        if (navigator != null) {
            navigator.setRouteChangeCallback(callback);
        }
    }

    /**
     * 路线经过的途径点信息回调
     * @param callback
     */
    public void setRoutePassPointInfoCallback(RoutePassPointInfoCallback callback) {
        if (navigator != null) {
            navigator.setRoutePassPointInfoCallback(callback);
        }
    }

    /**
     * 设置订单进行参数
     *
     * @param oid       订单号
     * @param stage     订单阶段
     * @param serverIndex       仿真数据类型
     * @param sflat      起点
     * @param eflat      终点
     * @param cflat      车位置
     * @param cityId    cityId
     * @param interval  模拟车行进间隔
     * @param token
     */
    public void setOrderProperty(String oid, int stage, int serverIndex, LatLng sflat, LatLng eflat, LatLng cflat, String cityId, long interval, String token) {
        if (navigator != null) {
            navigator.setOrderProperty(oid, stage, serverIndex, sflat, eflat, cflat, cityId, interval, token);
        }
    }

    /**
     * Same name as the nine-argument overload above, but token comes before interval and there is
     * no cityId, so positional arguments must follow this order.
     */
    public void setOrderProperty(String oid, int stage, int reqType, LatLng from, LatLng to, LatLng carLatLng, String token, long interval) {
        if (navigator != null) {
            navigator.setOrderProperty(oid, stage, reqType, from, to, carLatLng, token, interval);
        }
    }

    /**
     * 设置订单进行参数
     *
     * @param oid       订单号
     * @param stage     订单阶段
     * @param serverIndex       仿真数据类型
     * @param sflat      起点
     * @param eflat      终点
     * @param cflat      车位置
     * @param cityId    cityId
     * @param interval  模拟车行进间隔
     * @param token
     * @param displayId
     * @param routeSimulate
     */
    public void setOrderProperty(String oid, int stage, int serverIndex, LatLng sflat, LatLng eflat, LatLng cflat, String cityId, long interval, String token, String displayId, String routeSimulate) {
        if (navigator != null) {
            navigator.setOrderProperty(oid, stage, serverIndex, sflat, eflat, cflat, cityId, interval, token, displayId, routeSimulate);
        }
    }

    /**
     * Mirrors the eleven-argument overload minus cityId, again with token placed before interval.
     */
    public void setOrderProperty(String oid, int stage, int reqType, LatLng from, LatLng to, LatLng carLatLng, String token, long interval, String displayId, String routeSimulate) {
        if (navigator != null) {
            navigator.setOrderProperty(oid, stage, reqType, from, to, carLatLng, token, interval, displayId, routeSimulate);
        }
    }

    /**
     * 显示
     */
    public void show() {
        if (navigator != null) {
            navigator.show();
        }
    }

    /**
     * 隐藏
     */
    public void hide() {
        if (navigator != null) {
            navigator.hide();
        }
    }

    /**
     * 是否显示中
     *
     * @return true为显示中，false为未显示
     */
    public boolean isShown() {
        if (navigator != null) {
            return navigator.isShown();
        }
        // Without an implementation the navigation line is reported as not shown.
        return false;
    }

    /**
     * 设置是否全局模式
     */
    public void setGlobal(boolean isGlobal) {
        if (navigator != null) {
            navigator.setGlobal(isGlobal);
        }
    }

    /**
     * 设置全局参数
     */
    public void setGlobalOmegaHashMapParams(java.util.Map<String, Object> omegaHashmapParams) {
        if (navigator != null) {
            navigator.setGlobalOmegaHashMapParams(omegaHashmapParams);
        }
    }

    /**
     * 设置产品线
     */
    public void setProductId(String product_id) {
        if (navigator != null) {
            navigator.setProductId(product_id);
        }
    }

    public void setCountryId(String countryId) {
        if (navigator != null) {
            navigator.setCountryId(countryId);
        }
    }

    /**
     * 获取导航请求的路线参数
     * 
     * @return 路线参数
     */
    public byte[] getOrderRouteRequest() {
        if (navigator != null) {
            return navigator.getOrderRouteRequest();
        } else {
            // Returns an empty array rather than null, so callers can read its length without a
            // null check.
            return new byte[0];
        }
    }

    /**
     * 添加导航返回的路线信息
     * 
     * @param responseBytes 返回的路线信息
     */
    public void setOrderRouteResponse(byte[] responseBytes) {
        if (navigator != null) {
            navigator.setOrderRouteResponse(responseBytes);
        }
    }

    /**
     * 获取订单的routeid
     * 
     * @return routeid
     */
    public long getCurrentRouteId() {
        if (navigator != null) {
            return navigator.getCurrentRouteId();
        }
        // Route id 0 is what callers see when there is no implementation.
        return 0;
    }

    /**
     * 获取订单阶段
     * 
     * @return 订单阶段
     */
    public int getOrderStage() {
        if (navigator != null) {
            return navigator.getOrderStage();
        }
        // Stage 0 is returned when there is no implementation, so it cannot be told apart from a
        // real stage 0.
        return 0;
    }

    /**
     * 获取当前司机当前的位置
     * 
     * @return 当前司机的位置
     */
    public LatLng getCurrentDriverPosition() {
        if (navigator != null) {
            return navigator.getCurrentDriverPosition();
        }
        // Unlike most getters here, this one returns null when there is no implementation, so
        // callers must check it.
        return null;
    }

    /**
     * 释放资源
     */
    public void destroy() {
        // Unregistering first stops a later vendor change from building a new implementation after
        // this wrapper is destroyed.
        if (map != null && mapLoadedListener != null) {
            map.removeOnMapVendorChangeListener(mapLoadedListener);
        }
        // Only the implementation that is current now gets destroyed.
        if (navigator != null) {
            navigator.destroy();
        }
    }

    /**
     * getETA
     */
    public int getLeftEta() {
        if (navigator != null) {
            return navigator.getLeftEta();
        }
        // Remaining ETA of 0 is the fallback with no implementation.
        return 0;
    }

    /**
     * getLeftDist
     */
    public int getLeftDistance() {
        if (navigator != null) {
            return navigator.getLeftDistance();
        }
        // Remaining distance of 0 is the fallback with no implementation.
        return 0;
    }

    /**
     * getCarMarker
     */
    public Marker getCarMarker() {
        if (navigator != null) {
            return navigator.getCarMarker();
        }
        // Null when there is no implementation, same as getCurrentDriverPosition.
        return null;
    }

    /**
     * 将地图进行缩放展示引导线
     */
    @Deprecated
    public void zoomToNaviRoute() {
        if (navigator != null) {
            navigator.zoomToNaviRoute();
        }
    }

    /**
     * 设置导航日志
     */
    public void setNavLogger(NavLogger tripLogger) {
        if (navigator != null) {
            navigator.setNavLogger(tripLogger);
        }
    }

    /**
     * 设置是否清除掉历史轨迹
     * @param eraseHistoryTrack
     */
    public void setEraseHistoryTrack(boolean eraseHistoryTrack) {
        if (navigator != null) {
            navigator.setEraseHistoryTrack(eraseHistoryTrack);
        }
    }

    /**
     * 将地图进行缩放展示引导线,可缩放传入的点及地图元素
     * @param passedPoints
     * @param elements
     */
    public void zoomToNaviRouteWithElements(List<LatLng> passedPoints, List<MapElement> elements) {
        if (navigator != null) {
            // Forwards to the two-argument zoomToNaviRoute overload, which fits both the points
            // and the map elements.
            navigator.zoomToNaviRoute(passedPoints, elements);
        }
    }

    /**
     * 将地图进行缩放展示引导线,可根据传入的点进行缩放
     * @param passPoints
     */
    public void zoomToNaviRouteByPoints(List<LatLng> passPoints) {
        if (navigator != null) {
            // Forwards to the one-argument zoomToNaviRoute overload, which fits only the given
            // points.
            navigator.zoomToNaviRoute(passPoints);
        }
    }

    /**
     * 设置点以及地图元素
     * @param points 需要缩放的点
     * @param elements 需要参与缩放计算的地图元素
     */
    public void setZoomPointsElements(List<LatLng> points, List<MapElement> elements) {
        if (navigator != null) {
            navigator.setZoomPointsElements(points, elements);
        }
    }

    /**
     * 设置点，也可以用于设置单点
     * @param points 需要缩放的点
     */
    public void setZoomPoints(List<LatLng> points) {
        if (navigator != null) {
            navigator.setZoomPoints(points);
        }
    }

    /**
     * 设置是否需要请求路况数据
     */
    public void setTrafficDownloaderEnabled(boolean enabled) {
        if (navigator != null) {
            navigator.setTrafficDownloaderEnabled(enabled);
        }
    }

    /**
     * 设置个性化更新回调
     * @param callback
     */
    public void setRoutePersonalCallback(RoutePersonalCallback callback) {
        // Early-return form of the same null guard used above; behaviour is identical.
        if (navigator == null) {
            return;
        }
        navigator.setRoutePersonalCallback(callback);
    }

    /**
     * 设置client_version
     * @param clientVersion
     */
    public void setClientVersion(String clientVersion) {
        if (navigator == null) {
            return;
        }
        navigator.setClientVersion(clientVersion);
    }

    /**
     * 设置psg_biz_type
     * 
     * @param type 业务类型
     */
    public void setPsgBizType(int type) {
        if (navigator == null) {
            return;
        }
        navigator.setPsgBizType(type);
    }

    /**
     * 设置是否使用调试地址
     * @param enabled
     */
    public void setDebugUrls(boolean enabled) {
        if (navigator == null) {
            return;
        }
        navigator.setDebugUrls(enabled);
    }

    /**
     * 添加导航返回的路线信息，并设置是否重置引导线数据
     * @param responseBytes
     * @param resetRoute
     */
    public void setOrderRouteResponse(byte[] responseBytes, boolean resetRoute) {
        if (navigator == null) {
            return;
        }
        // Two-argument form; the single-argument setOrderRouteResponse forwards to the
        // implementation's single-argument version rather than calling this one.
        navigator.setOrderRouteResponse(responseBytes, resetRoute);
    }

    /**
     * 获取当前导航路线的解析结果，没有导航实现时返回-1
     */
    public int getOrderRouteParseRet() {
        if (navigator != null) {
            return navigator.getOrderRouteParseRet();
        }
        // -1 is returned only here, when there is no implementation, so it marks "nothing parsed"
        // as distinct from any result the implementation itself gives.
        return -1;
    }

    /**
     * onResume
     */
    public void onResume() {
        if (navigator != null) {
            // Call from the host's matching lifecycle callback together with the map's own
            // onResume.
            navigator.onResume();
        }
    }

    /**
     * onPause
     */
    public void onPause() {
        if (navigator != null) {
            // Call together with the map's onPause so the implementation pauses in step with the
            // map.
            navigator.onPause();
        }
    }

    public String getSubBubbleInfo() {
        if (navigator != null) {
            return navigator.getSubBubbleInfo();
        }
        // Empty string rather than null when there is no implementation.
        return "";
    }
}
