/*
 * Forwards route planning, guidance, map display and listener calls to a single NavigationImpl
 * built by NavigationFactory for one map. When no instance exists, the forwarding methods return
 * fixed fallbacks of false, 0, null or -1 instead of delegating. The constructor registers a
 * vendor-change listener on the map that destroys the current instance and builds a new one, so
 * the navigation field is shared state that can be replaced between any two calls. A static helper
 * runs an extra route search through the factory without a wrapper. Nested classes hold the
 * parameters for route planning and route searches, plus the pass-point mode values.
 */
package com.didi.common.navigation;

import android.content.Context;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.BitmapDescriptor;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.mContext;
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
import com.didi.common.navigation.data.requestTag;
import com.didi.common.navigation.impl.base.NavigationImpl;

import java.util.List;

/**
 * Each forwarding method reads the navigation field when it is called, so calls made after a
 * vendor change reach the rebuilt instance without any action by the caller.
 */
public class NavigationWrapper {

    private static final String SIMPLE_NAME = NavigationWrapper.class.getSimpleName();
    public static final String TAG = "tag_route_plan";
    /**
     * The current delegate, which the vendor-change listener reassigns; protected, so subclasses
     * can read or replace it, and code that outlives a vendor switch must not keep its own copy.
     */
    protected NavigationImpl navigation;
    private Context appContext;
    private Map map;
    private mContext mapContext;

    public NavigationWrapper(Context context, Map map) {
        // The factory gets the application context rather than the context passed in, so the
        // delegate is not built from an Activity-level context a caller may hand over.
        navigation = NavigationFactory.createNavigation(context.getApplicationContext(), map);
        // This width of 10 is applied here and again to an instance rebuilt after a vendor change;
        // any other setting made through this wrapper is not carried over.
        navigation.setNavigationLineWidth(10);//default
        // The map is stored before the listener is registered; the listener body reads the
        // constructor parameter, which is the same object.
        this.map = map;
        appContext = context.getApplicationContext();
        // 地图厂商切换时重建导航实例
        this.map.setVendorChangeListener(new Map.VendorChangeListener() {
            @Override
            public void onVendorChanged(MapVendor vendor) {
                // A rebuild happens only while a delegate exists, so a wrapper whose field is null
                // stays without a delegate through later vendor changes.
                if (navigation != null) {
                    // The old instance is destroyed before the replacement is created, so between
                    // these two statements the field still refers to the destroyed instance.
                    navigation.onDestroy();
                    // The context comes from the map at change time, not from the stored
                    // appContext. The new instance gets the wrapper's default line width; callbacks
                    // and options set before the change are not carried over.
                    navigation = NavigationFactory.createNavigation(map.getContext().getApplicationContext(), map);
                    navigation.setNavigationLineWidth(10);//default
                }
            }
        });
    }

    /**
     * Static: the search runs on whatever NavigationFactory.getNavigation returns for this context
     * and map, not on any wrapper's delegate. It returns false without searching when the param,
     * either endpoint or the listener is null, or when the factory yields no instance; otherwise
     * it returns startExtraRouteSearch's result. No other field of the param is checked here.
     */
    public static boolean searchExtraRoute(final Context context, RouteSearchParam routeSearchParam, Map map, SearchRouteCallback listener) {
        if (routeSearchParam != null
                && routeSearchParam.startPoint != null
                && routeSearchParam.endPoint != null
                && listener != null) {
            NavigationImpl navigation = NavigationFactory.getNavigation(context, map);
            if (navigation != null) {
                return navigation.startExtraRouteSearch(routeSearchParam, listener);
            }
        }
        return false;
    }

    /**
     * 获取导航实现
     */
    public NavigationImpl getNavigation() {

        // May return null. A reference returned before a vendor change still points at the
        // destroyed instance, so fetch it again instead of keeping it.
        return this.navigation;
    }

    /**
     * 设置导航统计参数
     */
    public void setExtraStatisticalInfo(playStateListener extraInfo) {
        if (navigation != null) {
            navigation.setExtraStatisticalInfo(extraInfo);
        }
    }

    /**
     * 设置导航路线类型
     */
    public void setNaviRouteType(int routeType) {
        if (navigation != null) {
            navigation.setNaviRouteType(routeType);
        }
    }

    /**
     * 是否处于夜间模式
     */
    public boolean isNowNightMode() {
        if (navigation != null) {
            return navigation.isNowNightMode();
        }
        // Day mode also gives false, so this result cannot tell a missing delegate apart from
        // daytime.
        return false;
    }

    /**
     * 设置TTSListener
     */
    public void setTtsListener(TtsListener ttsListener) {
        if (navigation != null)
            navigation.setTtsListener(ttsListener);
    }

    /**
     * 设置车标图片
     */
    public void setCarMarkerBitmap(BitmapDescriptor carMoveMarkerBitmap) {

        if (navigation != null) {
            navigation.setCarMarkerBitmap(carMoveMarkerBitmap);
        }
    }

    /**
     * 设置超速提醒监听器
     *
     * @param overSpeedListener 超速提醒监听器
     */
    public void setOverSpeedListener(OverSpeedListener overSpeedListener) {
        if (navigation != null) {
            navigation.setOverSpeedListener(overSpeedListener);
        }
    }

    /**
     * false comes back both when there is no delegate and when the delegate itself returns false.
     */
    public boolean simulateNavi() {
        if (navigation != null) {
            return navigation.simulateNavi();
        } else {
            return false;
        }
    }

    public void stopSimulateNavi() {
        if (navigation != null) {
            navigation.stopSimulateNavi();
        }
    }

    /**
     * Description:开始导航
     *
     * @return true 开启导航， flase不能开启导航
     */
    public boolean startNavi(NaviRoute route) {
        if (navigation != null) {

            return navigation.startNavi(route);
        }

        return false;
    }

    public void stopNavi() {
        if (navigation != null) {
            navigation.stopNavi();
        }
    }

    public void setNaviCallback(NaviCallback naviCallback) {
        if (navigation != null) {
            navigation.setNaviCallback(naviCallback);
        }
    }

    /**
     * 设置当偏航时开始搜索路线时的回调接口
     */
    public void setSearchOffRouteCallback(SearchOffRouteCallback callback) {
        if (navigation != null) {
            navigation.setSearchOffRouteCallback(callback);
        }
    }

    /**
     * 是否使用默认的起点marker标注、终点marker标注
     */
    public void setUseDefaultRes(boolean isUseDefaultRes) {
        if (navigation != null) {
            navigation.setUseDefaultRes(isUseDefaultRes);
        }
    }

    /**
     * 设置司机端自己的起点
     */
    public void setStartPosition(LatLng now) {
        if (navigation != null) {
            navigation.setStartPosition(now);
        }
    }

    /**
     * 设置司机端自己的终点
     */
    public void setDestinationPosition(LatLng end) {
        if (navigation != null) {
            navigation.setDestinationPosition(end);
        }
    }

    /**
     * 动态导航路径更改监听器
     */
    public void setDynamicRouteListener(RouteChangeCallback listener) {
        if (navigation != null) {
            navigation.setDynamicRouteListener(listener);
        }
    }

    /**
     * 动态路线选择
     */
    public void choseDaynamicRoute() {
        if (navigation != null) {
            navigation.choseDaynamicRoute();
        }
    }

    /**
     * 选择新路线
     */
    public void chooseNewRoute() {
        if (navigation != null) {
            navigation.chooseNewRoute();
        }
    }

    /**
     * 选择原有路线
     */
    public void chooseOldRoute() {
        if (navigation != null) {
            navigation.chooseOldRoute();
        }
    }

    /**
     * 规划路线
     */
    @Deprecated
    public boolean calculateRoute(
            NaviLocation startPoint,
            final LatLng endPoint,
            final SearchRouteCallback listener) {
        // The start location and end point must be present, but the listener is not checked and
        // may reach the delegate as null.
        if (startPoint != null && endPoint != null && null != navigation) {
            // The start LatLng is copied from the location's own coordinates, so startPoint and
            // location agree. Because location is non-null, the request's speed, priority,
            // accuracy and timestamp fields are not used to fill anything in and keep their
            // defaults of 0.
            LatLng start = new LatLng(startPoint.latitude, startPoint.longitude);
            RouteRequest request = new RouteRequest(startPoint, start, endPoint);
            return navigation.calculateRoute(request, listener);
        }
        return false;
    }

    /**
     * 规划路线，未设置定位信息时由起点和请求参数补全
     */
    public boolean calculateRoute(final RouteRequest routeRequest, final SearchRouteCallback listener) {
        // Unlike searchExtraRoute, this path does not check the listener, so it may be null.
        if (routeRequest == null ||
                routeRequest.startPoint == null ||
                routeRequest.endPoint == null ||
                null == navigation) {
            return false;
        }
        // Runs only when the caller supplied no location: one is built from startPoint plus the
        // request's GPS fields. Example: startPoint (30.5, 104.1), speed 8.0 and accuracy 15 give
        // a location at 30.5, 104.1 with speed 8.0 and accuracy 15; priority and timestamp are
        // copied the same way.
        if (routeRequest.location == null) {
            NaviLocation naviLocation = new NaviLocation();
            naviLocation.latitude = routeRequest.startPoint.latitude;
            naviLocation.longitude = routeRequest.startPoint.longitude;
            naviLocation.speed = routeRequest.speed;
            naviLocation.priority = routeRequest.priority;
            naviLocation.accuracy = routeRequest.accuracy;
            naviLocation.timestamp = routeRequest.timestamp;
            // The built location is written back into the caller's object. If that request is
            // reused after its startPoint changes, the next call keeps this older location and
            // skips the fill-in.
            routeRequest.location = naviLocation;
        }
        // The delegate's result is returned as is; false here is indistinguishable from the guard
        // failures above.
        return navigation.calculateRoute(routeRequest, listener);
    }

    /**
     * 设置导航overlay是否显示
     *
     * @param is 显示
     */
    public void setNavOverlayVisible(boolean is) {
        if (navigation != null) {
            navigation.setNavOverlayVisible(is);
        }
    }

    /**
     * 设置导航配置
     */
    public void setConfig(NaviConfig config) {
        if (navigation != null) {
            navigation.setConfig(config);
        }
    }

    /**
     * 设置导航路线
     */
    public void setNaviRoute(final NaviRoute naviRoute) {
        if (navigation != null) {
            navigation.setNaviRoute(naviRoute);
        }
    }

    /**
     * 设置日夜模式
     *
     * @param dayNightMode @see NaviDayNightTypeEnum
     */
    public void setDayNightMode(NaviDayNightTypeEnum dayNightMode) {
        if (navigation != null) {
            navigation.setDayNightMode(dayNightMode);
        }
    }

    /**
     * 获取当前规划路径
     *
     * @return 规划的路径
     */
    public NaviRoute getCurrentRoute() {
        // null means either no delegate or no current route from the delegate.
        return (navigation != null) ? navigation.getCurrentRoute() : null;
    }

    /**
     * 得到规划路线的目标终点
     *
     * @return 终点的id
     */
    public long getNaviDestinationId() {
        // With no delegate this returns 0, which a caller cannot tell apart from a destination id
        // of 0.
        return (navigation != null) ? navigation.getNaviDestinationId() : 0;
    }

    /**
     * 设置是否自动选择导航路线
     */
    public void setAutoChooseNaviRoute(boolean is) {
        if (navigation != null) {
            navigation.setAutoChooseNaviRoute(is);
        }
    }

    /**
     * 设置maker, polyline, Marker layer是否是可见的
     */
    public void setMarkerOvelayVisible(boolean is) {
        if (navigation != null) {
            navigation.setMarkerOvelayVisible(is);
        }
    }

    /**
     * 获取导航条高度
     */
    public int getNaviBarHight() {
        if (navigation != null) {
            return navigation.getNaviBarHight();
        }
        return 0;
    }

    /**
     * 设置导航条的高度和底部距离
     */
    public void setNaviBarHeightAndBottom(int hudHeight, int hudBottom) {
        if (navigation != null) {
            // Forwards to setNaviBarHighAndBom with height and bottom passed unchanged and in the
            // same order.
            navigation.setNaviBarHighAndBom(hudHeight, hudBottom);
        }
    }

    /**
     * 设置路线上下左右边框的宽度
     */
    public void setNavigationLineMargin(int leftMargin, int topMargin, int rightMargin, int bottomMargin){
        if (navigation != null) {
            navigation.setNavigationLineMargin(leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }

    /**
     * 设置路线的宽
     * @param width width
     */
    public void setNavigationLineWidth(int width){
        // Worked case: after setNavigationLineWidth(16) and then a vendor change, the rebuilt
        // instance draws with width 10 until this method is called again.
        if(navigation!=null){
            navigation.setNavigationLineWidth(width);
        }
    }

    /**
     * 设置导航途经点
     *
     * @param wayPoints 途经点
     */
    public void setWayPoints(List<LatLng> wayPoints) {
        if (navigation != null) {
            navigation.setWayPoints(wayPoints);
        }
    }

    /**
     * 设置交通工具
     *
     * @param vehicle 交通工具
     */
    public void setVehicle(String vehicle) {
        if (navigation != null) {
            navigation.setVehicle(vehicle);
        }
    }

    /**
     * 设置科大讯飞语音
     *
     * @param isChild
     */
    public void setKeDaXunFei(boolean isChild) {
        if (navigation != null) {
            navigation.setKeDaXunFei(isChild);
        }
    }

    /**
     * 前往目的地的剩余时间
     */
    public int getRemainTime() {
        if (navigation != null) {
            return navigation.getRemainTime();
        }
        return 0;
    }

    /**
     * 导航全程所用时间
     */
    public int getNaviTime() {
        if (navigation != null) {
            return navigation.getNaviTime();
        }
        return 0;
    }

    /**
     * 移动到车辆位置
     */
    public void animateToCarPosition() {
        if (navigation != null) {
            navigation.animateToCarPosition();
        }
    }

    /**
     * 获取车辆当前位置
     */
    public LatLng getCarPosition() {
        if (navigation != null) {
            return navigation.getCarPosition();
        }
        return null;
    }

    /**
     * 获取上报的车辆位置
     */
    public LatLng getReportCarPosition() {
        if (navigation != null) {
            return navigation.getReportCarPosition();
        }
        return null;
    }

    /**
     * 设置路口放大图开关
     *
     * @param enable 是否开启路口放大图
     */
    public void setCrossingEnlargePictureEnable(boolean enable) {
        if (navigation != null) {
            navigation.setCrossingEnlargePictureEnable(enable);
        }
    }

    /**
     * 设置电子眼放大图开关
     * <p>
     * enable 是否打开电子眼放大图
     */
    public void setElectriEyesPictureEnable(boolean enable) {
        if (navigation != null) {
            navigation.setElectriEyesPictureEnable(enable);
        }
    }

    /**
     * 提供最新的定位信息
     */
    public void setGetLatestLocationListener(GetLatestLocationListener latestLocationListener) {
        if (navigation != null) {
            navigation.setGetLatestLocationListener(latestLocationListener);
        }
    }

    /**
     * 提供GPS状态
     */
    public void onStatusUpdate(String provider, int status, String extras) {
        if (navigation != null) {
            navigation.onStatusUpdate(provider, status, extras);
        }
    }

    /**
     * 提供GPS定位信息
     */
    public void onLocationChanged(NaviLocation gpsLocation, int priority, String postName) {
        // While there is no delegate, location and status updates are dropped rather than queued,
        // and a rebuilt delegate sees only updates that arrive after the rebuild.
        if (navigation != null) {
            navigation.onLocationChanged(gpsLocation, priority, postName);
        }
    }

    /**
     * 设置3D开启
     */
    public void setThreeDimensional(boolean threeDimensional) {
        if (navigation != null) {
            // The wrapper's setThreeDimensional maps onto the delegate's set3D.
            navigation.set3D(threeDimensional);
        }
    }

    /**
     * 设置车辆锁定比例
     */
    public void setNaviFixingProportion(float x, float y) {
        // This goes to setNaviFixingProportion; the 2D variant below calls its own delegate
        // method, and x and y pass through unchanged.
        if (navigation != null) {
            navigation.setNaviFixingProportion(x, y);
        }
    }

    /**
     * 设置2D模式下车辆锁定比例
     */
    public void setNaviFixingProportion2D(float x, float y) {
        if (navigation != null) {
            navigation.setNaviFixingProportion2D(x, y);
        }
    }

    /**
     * 释放导航资源
     */
    public void onDestroy() {
        // The field keeps its value after this call, so the null checks in the other methods still
        // pass. The vendor-change listener registered in the constructor also stays on the map.
        if (navigation != null) {
            navigation.onDestroy();
        }
    }

    /**
     * 设置导航图层是否可用
     *
     * @param visiable true 可见， false 不可见
     */
    public void setNavigationOverlayEnable(boolean visiable) {
        if (navigation != null) {
            navigation.setNavigationOverlayEnable(visiable);
        }

    }

    public void setBusUserPoints(List<LatLng> userPoints) {
        if (navigation != null) {
            navigation.setBusUserPoints(userPoints);
        }
    }

    /**
     * 打开或者关闭偏航提示功能
     *
     * @param enable true 打开偏航提示功能, false 关闭偏航提示功能
     */
    public void setOffRouteEnable(boolean enable) {
        if (navigation != null) {
            navigation.setOffRouteEnable(enable);
        }

    }

    public void setNavLogger(NavLogger logger) {
        if (navigation != null) {
            navigation.setNavLogger(logger);
        }

    }

    /**
     * 是否开启开始导航时的全览动画
     */
    public void setZoomToRouteAnimEnable(boolean enable) {
        if (navigation != null) {
            navigation.setZoomToRouteAnimEnable(enable);
        }
    }

    /**
     * 设置导航类型
     */
    public void setNaviType(NaviTypeEnum type) {
        if (navigation != null) {
            navigation.setNaviType(type);
        }
    }

    /**
     * 设置是否显示导航lane
     *
     * @param isVisible true 显示lane, false 隐藏lane
     */
    public void setNaviLaneVisible(boolean isVisible) {
        if (navigation != null) {
            // The wrapper's name maps onto the delegate's setIsShowNaviLane.
            navigation.setIsShowNaviLane(isVisible);
        }
    }

    /**
     * 设置是否显示电子眼
     *
     * @param isVisible true 显示, false 隐藏
     */
    public void setCameraVisible(boolean isVisible) {
        if (navigation != null) {
            // The wrapper's name maps onto the delegate's setIsShowCamera.
            navigation.setIsShowCamera(isVisible);
        }
    }

    /**
     * 设置地图类型
     *
     * @param mapTypeEnum 地图类型
     */
    public void setNaviMapType(NaviMapTypeEnum mapTypeEnum) {
        if (navigation != null) {
            navigation.setNaviMapType(mapTypeEnum);
        }
    }

    /**
     * 添加路线
     *
     * @return 返回添加路线的 ID，导航实例为空时返回 -1
     */
    public int addRoute(RouteRequest routeRequest) {
        if (navigation == null) {
            return -1;
        }
        return navigation.addRoute(routeRequest);
    }

    /**
     * 移除添加的路线
     *
     * @param id ID
     */
    public void removeRoute(int id) {
        // Pass the id that addRoute returned; with no delegate the call does nothing.
        if (navigation != null) {
            navigation.removeRoute(id);
        }
    }

    /**
     * 设置行程相关信息
     *
     * @param enable         是否开启
     * @param driverNavType  导航类型
     * @param voiceAssistant 语音助手 Listener
     */
    public void setTravelId(boolean enable, DriverNavType driverNavType, VoiceAssistantDmcMsgReceiver voiceAssistant) {
        if (navigation != null) {
            // Forwards to setTraverId with the three arguments unchanged and in the same order.
            navigation.setTraverId(enable, driverNavType, voiceAssistant);
        }
    }

    /**
     * 设置滴滴订单相关信息
     *
     * @param order 订单
     */
    public void setDidiOrder(DidiOrder order) {
        if (navigation != null) {
            navigation.setDidiOrder(order);
        }
    }

    /**
     * 设置实时交通的监听器
     *
     * @param listener Listener
     */
    public void setTrafficForPushListener(TrafficPushListener listener) {
        if (navigation != null) {
            navigation.setTrafficForPushListener(listener);
        }
    }

    /**
     * 设置推送的实时交通数据
     *
     * @param trafficBitmap 信息
     */
    public void setTrafficDataForPush(byte[] trafficBitmap) {
        if (navigation != null) {
            // The byte array is handed over unchanged; its layout is whatever the delegate
            // expects.
            navigation.setTrafficDataForPush(trafficBitmap);
        }
    }

    /**
     * 设置滴滴司机手机号
     *
     * @param phoneNumber 手机号
     */
    public void setDidiDriverPhoneNumber(String phoneNumber) {
        if (navigation != null) {
            navigation.setDidiDriverPhoneNumber(phoneNumber);
        }
    }

    /**
     * 显示车辆的 infoWindow
     *
     * @param position position
     */
    public void showCarMarkerInfoWindow(Map.ERR_ENGINE_BUSY position) {
        if (navigation != null) {
            navigation.showCarMarkerInfoWindow(position);
        }
    }

    /**
     * 隐藏车辆的 infoWindow
     */
    public void hideCarMarkerInfoWindow() {
        if (navigation != null) {
            navigation.hideCarMarkerInfoWindow();
        }
    }

    /**
     * 设置日夜模式变化回调
     *
     * @param callback callback
     */
    public void setDayNightModeChangeCallback(DayNightModeChangeCallback callback) {
        if (navigation != null)
            navigation.setDayNightModeChangeCallback(callback);
    }

    /**
     * 设置导航拼车时的途经点附加位置
     *
     * @param userPoints 途经点集合
     */
    public void setUserAttachPoints(List<NaviLocation> userPoints) {
        if (navigation != null) {
            navigation.setUserAttachPoints(userPoints);
        }
    }

    /**
     * 停止计算路径任务
     */
    public void stopCalcuteRouteTask() {
        if (navigation != null) {
            navigation.stopCalcuteRouteTask();
        }
    }

    /**
     * 是否显示导航路径
     *
     * @param visble visble
     */
    public void showNaviOverlay(boolean visble){
        if(navigation!=null){
            navigation.showNaviOverlay(visble);
        }
    }

    /**
     * 删除路径
     */
    public void removeNavigationOverlay(){
        if(navigation!=null){
            navigation.removeNavigationOverlay();
        }
    }

    /**
     * 导航路线的一些参数信息
     */
    public static class RouteRequest {
        /**
         * Values for routeType, which starts at TYPE_DEFAULT; the wrapper does not check that
         * routeType holds one of these.
         */
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_AVOID_CONGESTION = 1;
        public static final int TYPE_AVOID_TOLL = 2;

        /**
         * The two-point constructor leaves this null, and calculateRoute(RouteRequest, ...) then
         * builds it from startPoint, speed, priority, accuracy and timestamp.
         */
        public NaviLocation location;            // 起点位置
        public LatLng startPoint;    // 起点经纬度位置
        public LatLng endPoint;      // 终点经纬度位置
        public int routeType = TYPE_DEFAULT;             // 路线类型
        public int passCount;           // 路线经过点个数
        public int repeatCount = 0;     // 路线重试次数
        public String tripId;        // 行程Id
        public boolean autoStart = true;        //是否自动发起规划
        public String productId;     // 产品线ID
        public String routeName;     // 路径名称
        public requestTag tag;           // 路径标签
        public boolean enableVoice;     //是否播放语音
        public String cityId;        // 城市ID
        public int sourceType;     //来源类型
        public int priority;  //设备优先级
        public String cityName;        //城市名称
        public String extraInfo;
        public String reserved;
        //GPS相关信息
        public float accuracy;        // 当前定位的精度信息
        /**
         * accuracy, timestamp, speed and priority are read by the wrapper only to build location
         * when location is null.
         */
        public long timestamp;       // 当前位置的时间戳
        public double speed;         //设备速度
        public String orderId;       //订单 id
        public long deadline;        //截止时间
        /**
         * calculateRoute takes its listener as a separate argument and does not read this field;
         * only the delegate could.
         */
        public SearchRouteCallback listener;
        public String remark;//不同用途的标记
        public boolean realTime;//是否是实时路线
        public com.didi.common.navigation.data.RouteRequestInfo vehicleInfo;// 车辆信息

        /**
         * Used by the deprecated calculateRoute; because location is given, the fill-in step in
         * the other overload is skipped.
         */
        public RouteRequest(NaviLocation location, LatLng startPoint, LatLng endPoint) {
            this.location = location;
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }

        /**
         * Leaves location null, so calculateRoute(RouteRequest, ...) fills it in from startPoint
         * and the GPS fields.
         */
        public RouteRequest(LatLng startPoint, LatLng endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }
    }

    /**
     * 路线搜索的一些参数信息
     */
    public static class RouteSearchParam {
        /**
         * searchExtraRoute checks only startPoint and endPoint; this field and the others reach
         * the delegate exactly as set.
         */
        public com.didi.common.navigation.data.RouteRequestInfo routeRequestInfo;
        public int routeMode = 0;                     // 响应结果的模式
        public LatLng startPoint;              // 起点坐标
        public LatLng endPoint;                   // 终点坐标
        public List<LatLng> wayPoints;        // 途经点坐标
        public String vehicleType;        // 车辆类型
        /**
         * autoReroute, enableCache and showDetails start as true; the remaining flags start as
         * false and routeMode starts at 0.
         */
        public boolean autoReroute = true;       // 是否实时路径规划
        public int strategy;            // 计算偏好
        public float ratio;                // 比例
        public boolean enableCache = true;           // 是否开启路径规划缓存
        public String label;                // 路线标签
        public boolean showDetails = true;        // 是否需要详情信息
        public boolean useTraffic;             // 是否需要返回路况信息
        public boolean avoidCongestion;      // 躲避拥堵
        public boolean highwayFirst;       // 高速优先
        public boolean avoidHighway;       // 躲避高速
        public boolean avoidToll;          // 躲避收费
        public requestTag extraRoute;

        public RouteSearchParam(LatLng startPoint, LatLng endPoint) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
        }
    }

    /**
     * 途经点导航样式
     */
    public static class NavMode {
        /**
         * Values for setPassPointNavMode; the wrapper passes any int through without checking it
         * against these.
         */
        public static final int MODE_ONE = 1;
        public static final int MODE_TWO = 2;
    }

    /**
     * dp 转 px
     *
     * @param context context
     * @param dpValue dpValue
     * @return float
     */
    private float dpToPx(Context context, float dpValue) {
        // Adding 0.5 makes a later int cast round to the nearest pixel. Example: 10 dp at density
        // 1.5 gives 15.5, which casts to 15; 11 dp gives 17.0, which casts to 17.
        return dpValue * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /**
     * Overload that forwards a colour level to the delegate; returns 0 when there is no delegate.
     */
    public int getRemainTime(int colorLevel) {
        if (navigation != null) {
            return navigation.getRemainTime(colorLevel);
        }
        return 0;
    }

    /**
     * @param colorLevel 色块等级
     * @return 剩余里程
     */
    public int getRemainDistance(int colorLevel) {
        if (navigation != null) {
            return navigation.getRemainDistance(colorLevel);
        }
        return 0;
    }

    /**
     * 设置途经点导航样式
     *
     * @param mode {@link NavMode} 中的样式
     */
    public boolean setPassPointNavMode(int mode) {
        // false comes back both when there is no delegate and when the delegate returns false for
        // the mode.
        if (navigation != null) {
            return navigation.setPassPointNavMode(mode);
        }
        return false;
    }

    /**
     * 强制设置到下一个点
     */
    public void forcePassNext() {
        if (navigation != null) {
            navigation.forcePassNext();
        }
    }

    /**
     * 内部开启或者关闭动态刷新路线
     *
     * @param isDynamic true 开启动态刷新路线
     */
    public void setDynamicRouteState(boolean isDynamic) {
        if (navigation != null) {
            navigation.setDynamicRouteState(isDynamic);
        }
    }

    /**
     * 根据index设置当前途经点
     *
     * @param defaultIndex default index
     */
    public void setCurrentPasspointIndex(int defaultIndex) {
        // The index is not range-checked here; it reaches the delegate as given.
        if (navigation != null) {
            navigation.setCurrentPasspointIndex(defaultIndex);
        }
    }

    /**
     * 是否是顺路导航
     *
     * @param isPassNavi true 顺路 false 不是顺路
     */
    public void setPassNaviEnabled(boolean isPassNavi) {
        if (navigation != null) {
            // The wrapper's name maps onto the delegate's setIsPassNavi.
            navigation.setIsPassNavi(isPassNavi);
        }
    }


    /**
     * 设置引导线开关
     *
     * @param isOpen 是否开启
     */
    public void setGuideLineOpen(boolean isOpen) {
        if (navigation != null) {
            navigation.setGuideLineOpen(isOpen);
        }
    }

    /**
     * 设置引导线终点
     *
     * @param destination 引导线终点
     */
    public void setGuidelineDest(LatLng destination) {
        if (navigation != null) {
            navigation.setGuidelineDest(destination);
        }
    }

    /**
     * 切换路况模式
     *
     * @param open open
     */
    public void switchToRoadType(boolean open) {
        if (navigation != null) {
            navigation.switchToRoadType(open);
        }
    }

    /**
     * 设置实时交通图标位置
     */
    public void setTrafficIconPosition(int offsetH, final String offsetV, final LatLng direction) {
        // offsetH is an int while offsetV is a String; both go to the delegate unchanged together
        // with direction.
        if (navigation != null) {
            navigation.setTrafficIconPosition(offsetH, offsetV, direction);
        }
    }

    /**
     * 设置3D模式下路线边距偏移
     *
     * @param left   左偏移
     * @param top    上偏移
     * @param right  右偏移
     * @param bottom 下偏移
     */
    public void setNavigationLineMargin3DOffset(int left, int top, int right, int bottom) {
        if (navigation != null) {
            navigation.setNavigationLineMargin3DOffset(left, top, right, bottom);
        }

    }

    /**
     * 播报当前语音
     */
    public boolean playMannalVoice() {
        // false comes back both when there is no delegate and when the delegate returns false.
        if (navigation != null) {
            return navigation.playMannalVoice();
        }
        return false;
    }

}
