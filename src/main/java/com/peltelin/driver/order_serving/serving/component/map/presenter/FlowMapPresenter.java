/*
 * Drives the in-trip map for the order currently held in OrderCache. onCreate takes the router
 * from the MapComponent view, registers a local broadcast receiver and, once the router is ready,
 * configures it from the current order. Each refresh loads session, order and biz-type settings
 * into the router, then installs one of three route-source adapters for biz types 1, 2 and 4.
 * Order status changes, order finish, passenger destination changes and map push broadcasts all
 * come back through the receiver into that same router. The adapters report route events to an
 * optional RouteCallback, and the biz type 2 path also schedules a delayed waiting-passenger
 * bubble on the main thread.
 */
package com.peltelin.driver.order_serving.serving.component.map.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.didi.common.map.model.LatLng;
import com.didi.common.navigation.data.NavParams;
import com.didi.common.navigation.data.RouteData;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.business.api.ExtendRouter;
import com.didi.sdk.business.api.ToastServiceProvider;
import com.didi.sdk.business.api.UserSession;
import com.didi.sdk.business.view.base.IPresenter;
import com.didi.sdk.foundation.map.widgets.strategy.BubbleManager;
import com.didi.sdk.tools.utils.Schedulers;
import com.didichuxing.apollo.sdk.ApolloSdk;
import com.didichuxing.apollo.sdk.IToggle;
import com.didichuxing.map.maprouter.sdk.base.ExtraOrder;
import com.didichuxing.map.maprouter.sdk.base.MapRouterApi;
import com.didichuxing.map.maprouter.sdk.base.ReadyCallback;
import com.didichuxing.map.maprouter.sdk.base.RouteParams;
import com.didichuxing.map.maprouter.sdk.base.RoutePoint;
import com.didichuxing.map.maprouter.sdk.base.RouteReplan;
import com.didichuxing.map.maprouter.sdk.base.RouteSource;
import com.didichuxing.map.maprouter.sdk.base.RouteSourceExt;
import com.didichuxing.map.maprouter.sdk.base.Waypoint;
import com.didichuxing.map.maprouter.sdk.base.flags.OrderTypeBuilder;
import com.peltelin.driver.R;
import com.didi.nav.sdk.common.NavAccount;
import com.peltelin.driver.app.AppContextProvider;
import com.peltelin.driver.order_serving.OrderServingManager;
import com.peltelin.driver.order_serving.modifydestination.ModifyDestinationHelper;
import com.peltelin.driver.order_serving.modifydestination.model.ModifyDestinationResultModel;
import com.peltelin.driver.order_serving.serving.component.map.helper.MapComponentHelper;
import com.peltelin.driver.order_serving.serving.component.map.view.MapComponent;
import com.peltelin.driver.order_serving.serving.model.NOrderInfo;
import com.peltelin.driver.order_serving.serving.model.OrderLateControl;
import com.peltelin.driver.order_serving.serving.ordercache.OrderCache;
import com.peltelin.driver.order_serving.serving.util.EndChargeDelayBehaviorMonitor;
import com.peltelin.driver.util.StringUtils;

import java.util.List;

/**
 * 行程地图相关配置项抽象
 */

public class FlowMapPresenter extends IPresenter<MapComponent> {

    private static final String LOG_PREFIX = "FlowMapPresenter -> ";

    /**
     * Null until onCreate assigns it from the view; afterwards it is shared by the refresh,
     * destination, push and bubble paths.
     */
    private MapRouterApi.MapRouter mapRouter;
    private BroadcastReceiver receiver = new BroadcastReceiver();
    private BubbleManager waitBubble; // 第二阶段，等待乘客
    private RouteCallback listener;
    /**
     * Handle of the pending delayed bubble task, kept so a newer schedule can remove the previous
     * one from the main-thread queue before posting its own.
     */
    private Runnable waitBubbleTask;

    //地图Apollo开关hhdriver_switch_map_biztype
    public static final String SWITCH_MAP_BIZTYPE = "hhdriver_switch_map_biztype";

    /**
     * Listener for route outcomes; NormalRouteSource and ExtendedRouteSource forward to it, while
     * ExtraOrderRouteSource has no such callbacks and never calls it.
     */
    public interface RouteCallback {
        void onRouteReady();
        void onRouteCancel();
    }
    
    public FlowMapPresenter(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mView.onCreate(savedInstanceState);
        // Assigned before the receiver is registered on the next line, because every receiver
        // handler works through this reference.
        mapRouter = mView.getPresenter();
        // Registered on the application context and removed in onDestroy with the same context;
        // LocalBroadcastManager keeps these broadcasts inside this process.
        receiver.register(AppContextProvider.getContext());
        ExtendRouter.getInstance().init();
        // The status broadcast of the order the screen opens with goes out before this receiver is
        // registered: the map shows that order once it is ready.
        mapRouter.whenReady(new ReadyCallback() {
            @Override
            public void onReady() {
                refreshMapByOrder();
            }
        });
    }

    public MapRouterApi.MapRouter getMapRouter() {
        return mapRouter;
    }

    @Override
    protected void onStart() {
        mView.onStart();
    }

    @Override
    protected void onResume() {
        mView.onResume();
    }

    @Override
    protected void onPause() {
        mView.onPause();
    }

    @Override
    protected void onStop() {
        mView.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the view is destroyed stops later broadcasts from reaching a router
        // whose view is gone.
        receiver.unregister(AppContextProvider.getContext());
        mView.onDestroy();
    }

    /**
     * Reads the current order from OrderCache. With no order it returns and leaves the router
     * untouched; otherwise it first loads the order into the router and then picks a route source
     * by biz type.
     */
    private void refreshMapByOrder(){
        NOrderInfo order = OrderCache.getInstance().getCurrentOrder();
        if (order == null) {
            return;
        }

        initMapRouter(order);

        // Biz types other than 1, 2 and 4 still get the settings from initMapRouter but no new
        // route source is set.
        switch (order.getBizType()) {
            case 1:
                applyNormalRoute(order);
                break;
            case 2:
                applyExtraOrderRoute(order);
                break;
            case 4:
                applyExtendedRoute(order);
                break;
        }
    }

    /**
     * Copies session and order data into the router: nav params with city, driver and token and no
     * waypoints, the order id, a biz type chosen by the Apollo toggle, the order status, the token
     * again, and route params with passenger and order ids. A null router or order is only logged,
     * and nothing is changed.
     */
    void initMapRouter(NOrderInfo order) {
        if (mapRouter == null || order == null) {
            BusinessLogger.getInstance().info("BaseFlowMapPresenter->initMapRouter: order or map is null");
            return;
        }

        NavParams navParams = new NavParams();
        navParams.waypoints = null;
        navParams.cityId = UserSession.getInstance().getCityId();
        navParams.driverId = UserSession.getInstance().getDriverId();
        navParams.token = UserSession.getInstance().getToken();
        mapRouter.setNavParams(navParams);
        mapRouter.setOrderId(order.mOrderId);

        // 根据开关切换地图业务线
        IToggle apolloToggle = ApolloSdk.getToggle(SWITCH_MAP_BIZTYPE);
        // A missing toggle, or one that is off, falls back to the navigation account's biz type. Only an
        // enabled toggle forces 260.
        if (apolloToggle != null && apolloToggle.allow()) {
            BusinessLogger.getInstance().debug(LOG_PREFIX + "navigation biz type old 260");
            mapRouter.setBizType(260);
        } else {
            BusinessLogger.getInstance().debug(LOG_PREFIX + "navigation biz type new " + NavAccount.getInstance().getBizType());
            mapRouter.setBizType(NavAccount.getInstance().getBizType());
        }

        mapRouter.setOrderStatus(order.mStatus);
        mapRouter.setToken(UserSession.getInstance().getToken());
        RouteParams params = new RouteParams();
        // The passenger id is turned into text, so 12345 becomes "12345".
        params.setPassengerId(String.valueOf(order.passenger_id));
        params.setOrderId(order.mOrderId);
        mapRouter.setRouteParams(params);
        BusinessLogger.getInstance().info("BaseFlowMapPresenter->initMapRouter:" + order.mOrderId + ", " + order.mStatus);
    }

    /**
     * Each call gives a fresh OrderTypeBuilder, so no builder is shared between sources or calls.
     */
    private OrderTypeBuilder createMapRouterDelegate() {
        return new OrderTypeBuilder();
    }

    private RouteParams createRouteParams() {
        return null;
    }

    /**
     * The router pulls endpoints from this source and reports route events back through it.
     */
    private void applyNormalRoute(NOrderInfo order) {
        RouteSource source = new NormalRouteSource(order);
        mapRouter.setRouteSource(source);
    }

    private void applyExtraOrderRoute(NOrderInfo order) {
        ExtraOrder routeSource = new ExtraOrderRouteSource(order);
        mapRouter.setRouteSource(routeSource);
        // Only this path schedules the waiting-passenger bubble; scheduleWaitBubble decides for
        // itself whether the serving order qualifies.
        scheduleWaitBubble(order.lateControl);
    }

    private void applyExtendedRoute(NOrderInfo order) {
        RouteSourceExt source = new ExtendedRouteSource(order);
        mapRouter.setRouteSource(source);
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off, since each source checks
     * for null before calling.
     */
    public void setListener(RouteCallback listener) {
        this.listener = listener;
    }

    /**
     * 修改目的地
     */
    void handleModifyDestinationResult(ModifyDestinationResultModel model, boolean isJustUpdateDestination) {
        // A missing or rejected result, or a router not yet created, is logged and ignored.
        if (model == null || !model.isAccept || mapRouter == null) {
            BusinessLogger.getInstance().info(LOG_PREFIX + "cancel handleModifyDestinationResult.(presenter or model is null)");
            return;
        }
        RoutePoint to = new RoutePoint(new LatLng(model.toLat, model.toLng), model.toAddress);
        BusinessLogger.getInstance().info(LOG_PREFIX + "handleModifyDestinationResult: " + to);
        // true only moves the destination of the current route; false replaces the whole route
        // source with a RouteReplan toward the new point. The receiver always passes false.
        if (isJustUpdateDestination) {
            mapRouter.setDestination(to);
        } else {
            RouteReplan routeSource = new RouteReplan(to);
            mapRouter.setRouteSource(routeSource);
        }
    }

    /**
     * 地图管控
     */
    protected void handleMapPush(Intent data) {
        if (mapRouter != null) {
            // The raw bytes under the "data" extra go to the router unchanged; when the extra is
            // absent getByteArrayExtra yields null and that null is passed on.
            byte[] mapPushAction = data.getByteArrayExtra("data");
            mapRouter.onPushData(mapPushAction);
        }
    }



    /**
     * 延迟显示等待乘客的气泡
     */
    private void scheduleWaitBubble(OrderLateControl lateControl) {
        // Without late-control data no bubble is scheduled.
        if (lateControl == null) {
            return;
        }

        NOrderInfo order;
        try {
            // Any exception while fetching the serving order is printed and the bubble is skipped.
            order = OrderServingManager.getCurrentServingOrder();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Only a serving order in status 2 gets the bubble; this order comes from
        // OrderServingManager, not from the OrderCache order the caller used.
        if (order == null || order.mStatus != 2) {
            return;
        }

        // 获取时间相关数据
        int currentTime = lateControl.currentTime;
        int dArrivedTime = lateControl.dArrivedTime;
        int pLateTime = lateControl.pLateTime;
        int driverPassedTime = currentTime - dArrivedTime;     // 司机已等待时间= 当前时间 - 司机到达时间
        int psgLateControlTime = pLateTime - dArrivedTime;     // 距离乘客等待超时时间 = 乘客等待超时时间 - 司机到达时间

        // 时间相关参数校验
        if ((driverPassedTime < 0) || (psgLateControlTime < 0)) {
            // Example: currentTime 600, dArrivedTime 420 and pLateTime 720 give a waited time of
            // 180 and a late-control span of 300, which pass; a currentTime of 400 would give -20
            // and stop here.
            return;
        }

        // 移除上一次延迟显示
        if (waitBubbleTask != null) {
            Schedulers.removeTaskFromMainThread(waitBubbleTask);
        }

        // 执行新任务
        waitBubbleTask = () -> showWaitPassengerBubble(lateControl, driverPassedTime, psgLateControlTime);
        // The lambda captures the values computed now, so the bubble shown 1000 ms later uses them
        // rather than fresh times; the handle stays in waitBubbleTask for the next removal.
        Schedulers.executeOnMainThreadDelay(waitBubbleTask, 1000L);
    }

    /**
     * 显示等待乘客时的气泡
     */
    private void showWaitPassengerBubble(OrderLateControl lateControl, int driverPassedTime, int psgLateControlTime) {
        BusinessLogger.getInstance().info(LOG_PREFIX + "showWaitPassengerBubble info , " + lateControl.toString());
        // The BubbleManager is created on the first show and reused for every later bubble.
        if (waitBubble == null) {
            waitBubble = new BubbleManager(mContext, mapRouter);
        }
        String waitBubbleTitle = mContext.getString(R.string.hh_main_map_bubble_wait_time);
        String waitBubbleTips;
        // The not-late text is used while currentTime has not passed pLateTime, inclusive: with
        // pLateTime 720, a currentTime of 720 still picks psgNoLateText and 721 picks psgLateText.
        if (lateControl.currentTime <= lateControl.pLateTime) {
            waitBubbleTips = lateControl.psgNoLateText.timeHint;
        } else {
            waitBubbleTips = lateControl.psgLateText.timeHint;
        }

        // The waited value passed is one more than computed, so 180 becomes 181; the late-control
        // span goes through as is.
        waitBubble.addBubble(driverPassedTime + 1, psgLateControlTime, waitBubbleTitle, waitBubbleTips);
    }

    /**
     * Local receiver sharing the platform class's simple name; it handles only the five actions
     * registered below and sends each to a presenter method.
     */
    private class BroadcastReceiver extends android.content.BroadcastReceiver {
        void register(Context context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_order_status_changed");
            filter.addAction("action_order_finish_success");
            filter.addAction("action_map_push_req");
            filter.addAction("action_order_serving_activity_finished");
            filter.addAction("action_destination_modified_by_passenger");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        }

        void unregister(Context context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or an empty action is dropped before anything is logged.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (StringUtils.isEmpty(action)) {
                return;
            }

            BusinessLogger.getInstance().debug(LOG_PREFIX + "onReceive action: " + action);
            // Activity-finished and order-finished both go through runWhenReady, so they act only
            // when the router already reports ready.
            if ("action_order_serving_activity_finished".equals(action)
                    || "action_order_finish_success".equals(action)) {
                runWhenReady();
            } else if ("action_order_status_changed".equals(action)) {
                handleOrderStatusChanged();
            } else if ("action_destination_modified_by_passenger".equals(action)) {
                // A passenger's destination change always replans the whole route rather than just
                // moving the destination.
                ModifyDestinationResultModel model = ModifyDestinationHelper.getResultModel(intent);
                handleModifyDestinationResult(model, false);
            } else if ("action_map_push_req".equals(action)) {
                handleMapPush(intent);
            }
        }

        /**
         * Does nothing while the router is not ready; when it is ready, it registers a whenReady
         * callback that runs handleOrderStatusChanged.
         */
        void runWhenReady() {
            if (mapRouter.isReady()) {
                mapRouter.whenReady(new ReadyCallback() {
                    @Override
                    public void onReady() {
                        handleOrderStatusChanged();
                    }
                });
            }
        }

        /**
         * When the router reports ready the refresh goes through a whenReady callback; otherwise
         * refreshMapByOrder runs at once within this call.
         */
        private void handleOrderStatusChanged() {
            if (mapRouter == null) {
                BusinessLogger.getInstance().info(LOG_PREFIX + "handleOrderStatusChanged-> presenter is null");
                return;
            }
            boolean ready = mapRouter.isReady();
            BusinessLogger.getInstance().info(LOG_PREFIX + "handleOrderStatusChanged->" + ready);

            if (ready) {
                mapRouter.whenReady(new ReadyCallback() {
                    @Override
                    public void onReady() {
                        refreshMapByOrder();
                    }
                });
            } else {
                refreshMapByOrder();
            }
        }

    }

// ----------------- 行程适配 ---------------

    private class NormalRouteSource implements RouteSource {

        /**
         * The order this source reads on each endpoint query.
         */
        protected NOrderInfo order;

        public NormalRouteSource(NOrderInfo order) {
            this.order = order;
        }

        @Override
        public RoutePoint getFromPoint() {
            // Logging happens only when an address is present; the point is built either way, with
            // whatever address the order holds.
            if (order != null && order.mFromAddr != null) {
                BusinessLogger.getInstance().debug("路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }

            LatLng latLng = new LatLng(order.mFromLat, order.mFromLng);
            return new RoutePoint(latLng, order.mFromAddr, order.mFromPoiId);
        }

        @Override
        public RoutePoint getToPoint() {
            if (order != null && order.mToAddr != null) {
                BusinessLogger.getInstance().debug("路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }

            LatLng latLng = new LatLng(order.mToLat, order.mToLng);
            return new RoutePoint(latLng, order.mToAddr, order.mToPoiId);
        }

        @Override
        public List<Waypoint> getWaypoints() {
            // No waypoints are supplied by this source.
            return null;
        }

        @Override
        public RouteParams getRouteParams() {
            return createRouteParams();
        }

        @Override
        public OrderTypeBuilder getOrderTypeBuilder() {
            return createMapRouterDelegate();
        }

        @Override
        public boolean shouldReroute() {
            // Returning false means this source never asks the router to reroute.
            return false;
        }

        @Override
        public void onEndChargeDelay(int seconds) {

        }

        @Override
        public void onRouteReady() {
            if (listener != null) {
                listener.onRouteReady();
            }
        }

        @Override
        public void onRouteCancel() {
            if (listener != null) {
                listener.onRouteCancel();
            }
        }

        @Override
        public void showToast(String text) {
            ToastServiceProvider.getInstance().showToast(text, 2);
        }

        @Override
        public void onRouteBounds(LatLng leftBottom, LatLng rightTop) {

        }

        @Override
        public void onRouteError(String errorMsg) {

        }

        @Override
        public void onRouteDataChanged(RouteData data) {
            // Route data from the router is handed to MapComponentHelper.updateRouteData.
            MapComponentHelper.updateRouteData(data);
        }

    }

    /**
     * Adapter for biz type 2: supplies endpoints and settings only, with no route-ready, toast or
     * route-data callbacks, so the RouteCallback listener hears nothing from it.
     */
    private class ExtraOrderRouteSource implements ExtraOrder {

        protected NOrderInfo order;

        public ExtraOrderRouteSource(NOrderInfo order) {
            this.order = order;
        }

        @Override
        public RoutePoint getFromPoint() {
            if (order != null && order.mFromAddr != null) {
                BusinessLogger.getInstance().debug("路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }

            LatLng latLng = new LatLng(order.mFromLat, order.mFromLng);
            return new RoutePoint(latLng, order.mFromAddr, order.mFromPoiId);
        }

        @Override
        public RoutePoint getToPoint() {
            if (order != null && order.mToAddr != null) {
                BusinessLogger.getInstance().debug("路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }

            LatLng latLng = new LatLng(order.mToLat, order.mToLng);
            return new RoutePoint(latLng, order.mToAddr, order.mToPoiId);
        }

        @Override
        public List<Waypoint> getWaypoints() {
            return null;
        }

        @Override
        public RouteParams getRouteParams() {
            return createRouteParams();
        }

        @Override
        public OrderTypeBuilder getOrderTypeBuilder() {
            return createMapRouterDelegate();
        }

        @Override
        public boolean shouldReroute() {
            return false;
        }

    }

    /**
     * Adapter for biz type 4; besides the endpoints it forwards route events to the listener,
     * shows toasts, passes route data on and starts end-charge delay monitoring.
     */
    private class ExtendedRouteSource implements RouteSourceExt {

        protected NOrderInfo order;

        public ExtendedRouteSource(NOrderInfo order) {
            this.order = order;
        }

        @Override
        public RoutePoint getFromPoint() {
            // There is no null check on order here; refreshMapByOrder returns before reaching this
            // when the order is null.
            if (order.mFromAddr != null) {
                BusinessLogger.getInstance().debug("路径刷新，起点名称：" + order.mFromAddr + "，经度（lng）：" + order.mFromLng + "，纬度(lat)：" + order.mFromLat);
            }

            LatLng latLng = new LatLng(order.mFromLat, order.mFromLng);
            return new RoutePoint(latLng, order.mFromAddr, order.mFromPoiId);
        }

        @Override
        public RoutePoint getToPoint() {
            if (order.mToAddr != null) {
                BusinessLogger.getInstance().debug("路径刷新，目的地名称：" + order.mToAddr + "，经度（lng）：" + order.mToLng + "，纬度(lat)：" + order.mToLat);
            }

            LatLng latLng = new LatLng(order.mToLat, order.mToLng);
            return new RoutePoint(latLng, order.mToAddr, order.mToPoiId);
        }

        @Override
        public List<Waypoint> getWaypoints() {
            return null;
        }

        @Override
        public RouteParams getRouteParams() {
            return createRouteParams();
        }

        @Override
        public OrderTypeBuilder getOrderTypeBuilder() {
            return createMapRouterDelegate();
        }

        @Override
        public boolean shouldReroute() {
            return false;
        }

        @Override
        public void onRouteReady() {
            if (listener != null) {
                listener.onRouteReady();
            }
        }

        @Override
        public void onRouteCancel() {
            if (listener != null) {
                listener.onRouteCancel();
            }
        }

        @Override
        public void showToast(String text) {
            ToastServiceProvider.getInstance().showToast(text, 2);
        }

        @Override
        public void onEndChargeDelay(int freezeTime) {
            // A monitor is started only when newInstance returns one for this order and freeze
            // time; a null result means nothing runs.
            EndChargeDelayBehaviorMonitor monitor = EndChargeDelayBehaviorMonitor.newInstance(order, freezeTime);
            if (monitor != null) {
                monitor.start();
            }
        }

        @Override
        public void onRouteBounds(LatLng leftBottom, LatLng rightTop) {

        }

        @Override
        public void onWaypointUpdate(Waypoint waypoint) {

        }

        @Override
        public void onWaypointStatusChanged(Waypoint waypoint, boolean status) {

        }

        @Override
        public void onRouteDataChanged(RouteData data) {
            // Route data changes take the same path as in NormalRouteSource.
            MapComponentHelper.updateRouteData(data);
        }
    }
}
