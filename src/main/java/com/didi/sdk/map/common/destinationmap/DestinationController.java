/*
 * Drives the drop-off pin on a shared map. It listens to camera and gesture events, moves the
 * camera to a chosen or snapped point, and decides when the map's resting center needs a new
 * reverse address lookup. Shared state lives in the DestinationLocationStore singleton: the
 * current destination point, the cached address result, the request source, the drop-off fence and
 * the snap count. The controller registers with the store in start and reads it on every camera
 * stop. Address results arrive as events through onReceive, and each notify method posts the
 * matching IDestinationListener callbacks to the main thread. Camera moves need start to have run
 * first, and stop undoes start.
 */
package com.didi.sdk.map.common.destinationmap;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.didi.common.map.Map;
import com.didi.common.map.model.CameraPosition;
import com.didi.common.map.model.CameraUpdate;
import com.didi.common.map.model.CameraUpdateFactory;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.LatLngBounds;
import com.didi.common.map.model.Marker;
import com.didi.common.map.model.Padding;
import com.didi.common.map.overlay.MapElement;
import com.didi.sdk.event.DefaultEvent;
import com.didi.sdk.event.Subscribe;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.map.common.R;
import com.didi.sdk.map.common.base.BaseController;
import com.didi.sdk.map.common.base.BaseListener;
import com.didi.sdk.map.common.base.IDestinationListener;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.didi.sdk.map.common.base.bubble.BubbleHelper;
import com.didi.sdk.map.common.base.bubble.CommonPoiSelectBubble;
import com.didi.sdk.map.common.base.fence.FenceHelper;
import com.didi.sdk.map.common.base.model.CenterPointModel;
import com.didi.sdk.map.common.base.model.CityModel;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.Coordinate;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;
import com.didi.sdk.map.common.base.model.LocationInfo;
import com.didi.sdk.map.common.base.presenter.marker.PoiMarkerItem;
import com.didi.sdk.map.common.base.suggest.SuggestHelper;
import com.didi.sdk.map.common.base.util.LatLngUtils;
import com.didi.sdk.map.common.base.util.MapUtils;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerView;
import com.didi.sdk.map.common.base.config.MapLevelConfig;
import com.didi.sdk.map.common.destination.DestinationMoveTask;
import com.didi.sdk.map.common.destination.DestinationPresenter;
import com.didi.sdk.map.common.destination.DestinationView;
import com.didi.sdk.map.common.destination.IDestinationController;
import com.didi.sdk.map.common.destination.element.DestinationMapElementController;
import com.didi.sdk.map.common.destination.floatview.FloatingViewHelper;
import com.didi.sdk.map.common.store.DestinationLocationStore;
import com.didi.sdk.map.config.MapConfig;
import com.didi.sdk.util.collection.CollectionUtils;
import com.peltelin.driver.util.MainHandlerUtils;
import com.sdk.poibase.DepartureLog;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import java.util.ArrayList;
import java.util.List;

public class DestinationController extends BaseController implements DestinationView, IDestinationController {

    /**
     * Event type values read in onReceive: with TYPE_ADDRESS the event data is a
     * CommonAddressResult, and with TYPE_LATLNG it is the LatLng whose lookup failed.
     */
    public static final int TYPE_ADDRESS = 1;// 类型：地址
    public static final int TYPE_LATLNG = 2;// 类型：坐标
    protected static String logTag = DestinationController.class.getSimpleName();
    private boolean autoZoom = true;
    /**
     * One-shot gate for callbacks. When it is false, the next notifyStartAddressChanged or
     * notifyStartReverseFailed drops its callback and sets it back to true. showDestinationMarker
     * sets it from its caller, and start, stop, drag start and each handled event reset it to
     * true.
     */
    private boolean enableAddressChange = true;
    /**
     * Receivers of all notify callbacks; addAddressChangeListener keeps each listener in the list
     * only once.
     */
    private List<IDestinationListener> addressListeners = new ArrayList<>();
    /**
     * Set by moveToPoiOnUi to the POI the camera is moving to, and cleared there when the map is
     * already centered on that POI.
     */
    private RpcPoi absorbPoi = null; // 地图当前点上吸附的poi
    private HpCommonPoiMarker destinationMarker; // 终点Marker
    private View.OnClickListener clickListener;// 终点Marker点击事件
    /**
     * Last point given to showDestinationMarker; cleared by stop.
     */
    private LatLng destinationLatLng; // 终点位置
    /**
     * Last padding given to showDestinationMarker. calculateZoom and showStartPoint fall back to
     * MapUtils.getDefaultPadding while it is null.
     */
    private Padding padding;
    /**
     * Draws the recommended points and the end marker; it is reset by stop and refreshMap.
     */
    private DestinationMapElementController poiHelper;
    private LocationInfo cityInfo;// 目的地所属城市信息
    /**
     * Set by start, drag start, loading and camera moves from showDestinationMarker, and cleared
     * when onReceive handles a result. onMapStopMove re-sends the cached address for an unchanged
     * point only while this flag is true.
     */
    private boolean needNotifyAddress = false;// 地图停止移动时，是否需要通知地址变化
    private boolean hasScrolled = false;// 用户是否移动过地图
    /**
     * When false, addDestinationMarker creates no pin and onMapStopMove does nothing. A pin that
     * already exists stays.
     */
    private boolean enabled = true;// 是否启用终点大头针
    /**
     * Gates only the DestinationMoveTask start at the end of onMapStopMove.
     */
    private boolean supportDragReverse = true;// 拖动后是否反查地址
    /**
     * Maps each BaseListener given to showBubble to the adapter registered for it. removeBubble
     * can then unregister that same adapter, and a second showBubble with the same listener adds
     * nothing.
     */
    private final java.util.Map<BaseListener, IDestinationListener> bubbleListeners = new java.util.HashMap<>();

    public DestinationController(DestinationRequest params) {
        super(params);
        poiHelper = new DestinationMapElementController(params);
    }

    /**
     * Last non-null value passed to showDropoffInfo, or null until one arrives.
     */
    public LocationInfo getCityInfo() {
        return cityInfo;
    }

    @Override
    public void start() {
        DepartureLog.d(logTag, " start");
        // A repeated call while started only logs, so map listeners and the store registration are
        // not added twice.
        if (started) {
            DepartureLog.d(logTag, " has started, ignored!");
            return;
        }
        enableAddressChange = true;
        // -1 marks that no zoom has been recorded yet; onMapReady hands this value to
        // poiHelper.updateMarkersByZoom.
        lastZoom = -1;
        addMapListeners();
        // The store gets the request context before this controller subscribes. The fence and snap
        // paths in onMapStopMove read that context back from the store.
        DestinationLocationStore.getInstance().setRequestContext(paramConfig);
        DestinationLocationStore.getInstance().register(this);
        localPos = getLocalPos(context);
        waitMapReady();
        // Set so that the first camera stop after start reports the address even when the point
        // has not changed.
        needNotifyAddress = true;
        started = true;
    }

    /**
     * True for the two request sources "rec_tab_head" and "sug_list_tail". For these,
     * onMapStopMove neither re-sends the address nor starts a lookup, and showDestinationMarker
     * shows the confirm bubble.
     */
    private boolean isTabOrListTail() {
        String tabType = DestinationLocationStore.getInstance().getRequestSource();
        return ("rec_tab_head".equals(tabType) || "sug_list_tail".equals(tabType));
    }

    /**
     * With a point, starts the controller if needed, records the padding and flags, and moves the
     * camera unless shouldUpdateDestination finds the map already showing that point at that zoom.
     * In that case, and also when the point is null, the cached address is sent to the store again
     * with the current camera target, provided the address-change gate is open.
     */
    @Override
    public void showDestinationMarker(LatLng latLng, String tag,
                                      Padding padding, boolean zoom,
                                      boolean enableAddressChange, boolean animate, Float zoomLevel) {
        DepartureLog.d(logTag, "changeDestinationLocation");
        if (latLng != null) {
            if (!isStarted()) {
                start();
            }
            if (isTabOrListTail()) {
                showDestinationConfirmBubble();
            }
            this.padding = padding;
            recognizeTimer = false;
            DepartureLog.d(logTag, "changeDestinationLocation move to %s", latLng);
            autoZoom = zoom;
            this.enableAddressChange = enableAddressChange;
            this.destinationLatLng = latLng;
            if (paramConfig == null) {
                DepartureLog.d(logTag, "changeDestinationLocation mParamConfig is null.");
                return;
            }
            // Holds the caller's level unless the destination lies inside the drop-off fence, or
            // equals the store's point, while the fence helper is enabled.
            Float targetZoom = zoomLevel;
            if (shouldUpdateDestination(latLng, zoomLevel)) {
                if (destinationLatLng != null) {
                    needNotifyAddress = true;
                    FenceInfo fenceInfo = DestinationLocationStore.getInstance().getDropOffFence();
                    // 终点落在围栏内时，按围栏计算地图级别
                    if (FenceHelper.hasFence(fenceInfo)
                            && fenceHelper.isEnabled()
                            && (fenceHelper.isInFence(fenceInfo, latLng)
                            || LatLngUtils.isSameLatLng(DestinationLocationStore.getInstance().getDestinationLatLng(), latLng))) {
                        // Example: if calculateMinZoom returns 16.5, the camera goes to 16.5. If
                        // it returns 0 or less, the caller's zoomLevel is kept; when that is null,
                        // animateCameraTo keeps the current zoom.
                        float minZoomLevel = FenceHelper.calculateMinZoom(MapLevelConfig.getBestViewLevel(MapLevelConfig.MIN_MAPLEVEL),
                                paramConfig.getMap(), latLng, padding, fenceInfo);
                        targetZoom = minZoomLevel > 0 ? Float.valueOf(minZoomLevel) : zoomLevel;
                    }
                    LatLng l = new LatLng(destinationLatLng.latitude, destinationLatLng.longitude);
                    animateCameraTo(l, padding, animate, targetZoom);
                }
            } else if (this.enableAddressChange) {
                // 终点位置与地图中心相同，不移动地图，直接回调当前地址
                CommonAddressResult cachedAddressResult = DestinationLocationStore.getInstance().getDestinationResult();
                // No move is made, so the cached address goes back to the store together with the
                // current camera target. The source tag is "frontend" or "none", following the
                // result's isFrontend flag.
                if (null != cachedAddressResult) {
                    DestinationLocationStore.getInstance().updateDestination(
                            cachedAddressResult.getAddress(),
                            cachedAddressResult.isFrontend(),
                            paramConfig.getMap().getCameraPosition().target,
                            paramConfig.getProductId(), true,
                            cachedAddressResult.getLanguage(),
                            DestinationLocationStore.getInstance().getRequestSource(),
                            cachedAddressResult.isFrontend() ? "frontend" : "none");
                    DestinationLocationStore.getInstance().getDropOffFence();
                    RpcPoi rpcPoi = cachedAddressResult.getAddress();
                    DepartureLog.d(logTag, "changeDestinationLocation the same point move to %s", rpcPoi != null ? rpcPoi.toString() : "no_start");
                }
            }
        } else if (this.enableAddressChange) {
            // A null point takes the same re-send path, but without starting the controller.
            CommonAddressResult cachedAddressResult = DestinationLocationStore.getInstance().getDestinationResult();
            if (null != cachedAddressResult) {
                DestinationLocationStore.getInstance().updateDestination(
                        cachedAddressResult.getAddress(),
                        cachedAddressResult.isFrontend(),
                        paramConfig.getMap().getCameraPosition().target,
                        paramConfig.getProductId(), true,
                        cachedAddressResult.getLanguage(),
                        DestinationLocationStore.getInstance().getRequestSource(),
                        cachedAddressResult.isFrontend() ? "frontend" : "none");
                DestinationLocationStore.getInstance().getDropOffFence();
                RpcPoi rpcPoi = cachedAddressResult.getAddress();
                DepartureLog.d(logTag, "changeDestinationLocation the same point move to %s", rpcPoi != null ? rpcPoi.toString() : "no_start");
            }
        }
    }

    /**
     * Returns false only when the map is centered on latLng and the store's cached result is
     * complete, in the current language, centered on the same point and not flagged as changed,
     * and zoomLevel is null or equal to the camera zoom. Example: with a matching cache, zoomLevel
     * 15 against camera zoom 15.0 gives false and no move; zoomLevel 16 gives true.
     */
    private boolean shouldUpdateDestination(LatLng latLng, Float zoomLevel) {
        //防止已经是最佳视野 与mapCenter位置相同
        LatLng center = getCenter();
        if (!LatLngUtils.isSameLatLng(center, latLng)) {
            return true;
        }
        CommonAddressResult result = DestinationLocationStore.getInstance().getDestinationResult();
        boolean needCacheZoomLevel = result == null
                || result.getAddress() == null
                || DestinationLocationStore.getInstance().getDestinationLatLng() == null
                || !MapConfig.getInstance().getLanguage().equals(result.getLanguage())
                || !LatLngUtils.isSameLatLng(center, DestinationLocationStore.getInstance().getDestinationLatLng())
                || DestinationLocationStore.getInstance().isPoiChanged();
        if (needCacheZoomLevel) {
            return true;
        }
        if (zoomLevel == null) {
            DepartureLog.d(logTag, "using last zoom level.");
            return false;
        }
        // Stays 0 when there is no camera position, so any non-zero requested level counts as a
        // change.
        float cacheZoomLevel = 0;
        if (paramConfig.getMap().getCameraPosition() != null) {
            cacheZoomLevel = (float) paramConfig.getMap().getCameraPosition().zoom;
        }
        if (zoomLevel.equals(cacheZoomLevel)) {
            DepartureLog.d(logTag, "zoom level the same.");
            return false;
        }
        return true;
    }

    @Override
    public synchronized void stop() {
        if (suggestHelper != null) {
            suggestHelper.clear();
        }
        if (poiHelper != null) {
            poiHelper.resetAll();
        }
        if (fenceHelper != null) {
            fenceHelper.hideFence();
            fenceHelper.destroy();
        }
        // The helpers above are cleared even when the controller never started. Everything below
        // undoes start and runs only while started.
        if (!started) {
            return;
        }
        DepartureLog.d(logTag, "stop");
        // Any running camera animation is halted before the state is reset.
        paramConfig.getMap().stopAnimation();
        started = false;
        destinationLatLng = null;
        clickListener = null;
        removeMapListeners();
        resetState();
        DestinationLocationStore.getInstance().unregister(this);
        DestinationLocationStore.getInstance().completeRecognize();
        removeDestinationMarker();
        // Advancing requestSeq makes the value already handed to a running DestinationMoveTask
        // differ from the current one.
        requestSeq.getAndIncrement();
        resetAbsorbCount();
        // These flags go back to their field defaults, so the next start begins as a new instance
        // would.
        autoZoom = true;
        enableAddressChange = true;
        firstMove = true;
    }

    /** The point a reverse lookup asks about when none is given: the map's center, for the current operation. */
    public CenterPointModel getDefaultModel() {
        return new CenterPointModel(getCenter(), DestinationLocationStore.getInstance().getRequestSource());
    }

    public SuggestHelper getSuggestHelper() {
        return suggestHelper;
    }

    public FenceHelper getFenceHelper() {
        return fenceHelper;
    }

    @Override
    public <T extends BaseBubble> T findBubble(Class<T> clazz, String from) {
        if (destinationMarker != null && destinationMarker.getMarkerView() != null && destinationMarker.getMarkerView().getBubbleLayout() != null) {
            return BubbleHelper.findBubble(clazz,
                    destinationMarker.getMarkerView().getBubbleLayout(), from);
        }
        return null;
    }

    @Override
    public void setCardVisible(boolean visible) {
        // Does nothing while there is no pin.
        if (null != destinationMarker && destinationMarker.getMarkerView() != null) {
            destinationMarker.getMarkerView().setVisible(visible);
        }
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    public HpCommonPoiMarker getDestinationMarker() {
        return destinationMarker;
    }

    /**
     * @param result 目的地逆地址反查的预处理结果
     */
    @Subscribe
    public void onReceive(DefaultEvent result) {
        // Only the modify-destination action is handled; all other events are ignored.
        if (TextUtils.equals(result.getAction(), "com.didi.passenger.ACTION_MODIFY_DESTINATION_ADDRESS")) {
            // The pin is created here if it is absent and the map has been laid out, meaning its
            // view height is non-zero.
            if (null == destinationMarker && paramConfig.getMap().getViewHeight() != 0) {
                DepartureLog.d(logTag, "大头针出现：回调通知外部之前");
                addDestinationMarker();
            }
            // Each result clears the scroll and zoom flags before the type is examined.
            hasScrolled = false;
            recognizeTimer = false;
            autoZoom = true;
            switch (result.type) {
               case TYPE_LATLNG:
                    LatLng latLng = (LatLng) result.data;
                    // The "operation_key" extra tells listeners which operation asked; it is empty
                    // when the event has no extras.
                    String from = result.getExtras() != null ? result.getExtras().getString("operation_key") : "";
                    // While the gate is closed the callback is skipped. The flag is set back to
                    // true a few lines below in either case, so only one result is suppressed.
                    if (enableAddressChange) {
                        notifyStartReverseFailed(latLng, from);
                    }
                    fenceHelper.hideFence();
                    needNotifyAddress = false;
                    enableAddressChange = true;
                    break;
               case TYPE_ADDRESS:
                    CommonAddressResult addressResult = (CommonAddressResult) result.data;
                    if (enableAddressChange) {
                        notifyStartAddressChanged(addressResult);
                    }
                    // The floating view is updated from the result and the element controller's
                    // POI info whether or not the callback ran.
                    FloatingViewHelper.updateFloatingView(paramConfig, addressResult,
                            poiHelper.getPoiInfo());
                    // 对外通知
                    notifyCityChangedIfNeeded(addressResult);
                    fenceHelper.hideFence();
                    // Cleared so that a later stop at the same point does not send this address
                    // again, until a drag, a load or a new destination sets the flag again.
                    needNotifyAddress = false;
                    enableAddressChange = true;
                    break;
            }
        }
    }

    /**
     * With no stored city, it always notifies, and notifyAddressChanged then stores the city.
     * Otherwise it notifies only when the result's city id differs from the stored id, both ids
     * are positive and both names are non-empty. Example: stored id 1 and result id 2 with names
     * give onCityChanged, while a result id of 0 gives no callback.
     */
    private void notifyCityChangedIfNeeded(CommonAddressResult addressResult) {
        if (null == addressResult || addressResult.getAddress() == null) {
            return;
        }
        CityModel cityModel = DestinationLocationStore.getInstance().getCity();
        if (cityModel == null) {
            notifyAddressChanged(addressResult);
            return;
        }
        RpcPoi rpcPoi = addressResult.getAddress();
        String oldCityName = cityModel.getCityName();
        String newCityName = rpcPoi.base_info.city_name;
        int oldCityId = rpcPoi.base_info.city_id;
        int newCityId = cityModel.getCityId();
        if (oldCityId != newCityId && oldCityId > 0 && newCityId > 0
                && !TextUtils.isEmpty(oldCityName) && !TextUtils.isEmpty(newCityName)) {
            notifyAddressChanged(addressResult);
        }
    }

    @Override
    public void addAddressChangeListener(IDestinationListener listener) {
        DepartureLog.d(logTag, "add address change listener");
        if (!addressListeners.contains(listener)) {
            addressListeners.add(listener);
        }
    }

    @Override
    public void removeAddressChangeListener(IDestinationListener listener) {
        DepartureLog.d(logTag, "remove address change listener");
        if (addressListeners.contains(listener)) {
            addressListeners.remove(listener);
        }
    }

    /**
     * The flags are set on the caller's thread before posting, so the camera stop that follows
     * already sees them.
     */
    void notifyDragStart() {
        needNotifyAddress = true;
        enableAddressChange = true;
        MainHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                DepartureLog.d(logTag, "对外回调：触发点开始拖动");
                for (IDestinationListener listener : addressListeners) {
                    listener.onDragStart();
                }
            }
        });
    }

    /**
     * needNotifyAddress is set even when callbacks are disabled. Unlike the notifyStart methods,
     * this one does not reopen the gate.
     */
    public void notifyLoadingLocation(final LatLng latLng, final String from) {
        needNotifyAddress = true;
        if (!enableAddressChange) {
            return;
        }
        MainHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                DepartureLog.d(logTag, "对外回调：出发点开始Loading location %s", latLng == null ? "no_latlng" : latLng.toString());
                for (IDestinationListener listener : addressListeners) {
                    listener.onLoadingLocation(latLng, from);
                }
            }
        });
    }

    /**
     * result must not be null, because it is read before posting. A "change_city" operation resets
     * the snap count to 0, and the store's city is updated at once while listeners hear about it
     * later on the main thread.
     */
    void notifyAddressChanged(final CommonAddressResult result) {
        // 切换城市时重置吸附计数
        if ("change_city".equals(result.getOperation())) {
            resetAbsorbCount();
        }
        // 更新当前城市信息
        if (result.getAddress() != null) {
            DestinationLocationStore.getInstance().setCity(new CityModel(result.getAddress().base_info.city_name, result.getAddress().base_info.city_id));
        }
        MainHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                DepartureLog.d(logTag, "对外回调：出发点城市发生变化");
                for (IDestinationListener listener : addressListeners) {
                    listener.onCityChanged(result);
                }
            }
        });
    }

    /**
     * The click listener is detached before removal. HpCommonPoiMarker.remove is given the config,
     * not this instance. Nothing happens without a pin.
     */
    @Override
    public void removeDestinationMarker() {
        if (destinationMarker != null) {
            destinationMarker.getMarkerView().setOnClickListener(null);
            HpCommonPoiMarker.remove(paramConfig);
            destinationMarker = null;
        }
    }

    /**
     * Creates at most one pin, at the camera target, and only while enabled and after the map has
     * a non-zero height. The click listener in place at that moment is attached, and it is null
     * after stop.
     */
    private void addDestinationMarker() {
        if (!enabled) {
            return;
        }
        if (destinationMarker == null
                && paramConfig.getMap().getViewHeight() != 0) {
            DepartureLog.d(logTag, "addestinationarker");
            LoggerFactory.getLogger(logTag).info("addestinationMarker " + paramConfig.getMap().getCameraPosition().target);
            destinationMarker = HpCommonPoiMarker.create(paramConfig,
                    paramConfig.getMap().getCameraPosition().target,
                    HpCommonPoiMarker.MarkerType.TYPE_VERSION_60);
            destinationMarker.getMarkerView().setOnClickListener(clickListener);
        }
    }

    /**
     * When the gate is closed, this call only reopens it; otherwise listeners get onAddressChanged
     * on the main thread.
     */
    void notifyStartAddressChanged(final CommonAddressResult result) {
        if (!enableAddressChange) {
            enableAddressChange = true;
            return;
        }
        MainHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                DepartureLog.d(logTag, "对外回调：出发点地址发生变化:%s", result == null ? "no_address" : result.getDisplayName());
                for (IDestinationListener listener : addressListeners) {
                    listener.onAddressChanged(result);
                }
            }
        });
    }

    /**
     * Same gate as notifyStartAddressChanged, for a failed lookup.
     */
    void notifyStartReverseFailed(final LatLng latLng, final String from) {
        if (!enableAddressChange) {
            enableAddressChange = true;
            return;
        }
        MainHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                DepartureLog.d(logTag, "对外回调：出发点反查失败");
                for (IDestinationListener listener : addressListeners) {
                    listener.onReverseFailed(latLng, from);
                }
            }
        });
    }

    /**
     * Returns false when the center lies inside the drop-off fence and the fence yields a POI.
     * That POI then becomes the destination and the camera moves to it. True means a reverse
     * lookup is still needed.
     */
    private boolean handleCurrentFence(LatLng targetCenter) {
        boolean isNeedRequestPoiInfor = true;
        FenceInfo fenceInfo = DestinationLocationStore.getInstance().getDropOffFence();
        // 如果已经在服务区围栏内，poi跟着走
        boolean isInFence = fenceHelper.isInFence(fenceInfo, targetCenter);
        if (isInFence) {
            RpcPoi poi = fenceHelper.getFencePoi(targetCenter, DestinationLocationStore.getInstance().getRequestContext());
            if (poi != null) {
                LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
                handleBrotherFence(true, poi, fenceInfo, targetCenter);
                isNeedRequestPoiInfor = false;
            }
        }
        DepartureLog.d(logTag, "onMapStopMove--handleCurrentFenceInfoCondition-->fence must no in " + "poiChanged: isNeedRequestPoiInfor==" + isNeedRequestPoiInfor);
        return isNeedRequestPoiInfor;
    }

    /**
     * Stores rpcPoi as a frontend destination, stops any animation and moves the camera to the POI
     * without animating. The zoom is computed around ct, not around the POI. Nothing happens
     * without a config or a map.
     */
    private void handleBrotherFence(boolean isCurFence, RpcPoi rpcPoi, FenceInfo fenceInfo, LatLng ct) {
        if (paramConfig == null) {
            return;
        }
        LatLng destination = new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng);
        Map map = paramConfig.getMap();
        if (map != null) {
            DestinationLocationStore.getInstance().updateDestination(rpcPoi, true, destination,
                    paramConfig.getProductId(), true,
                    MapConfig.getInstance().getLanguage(),
                    DestinationLocationStore.getInstance().getRequestSource(), "frontend");
            DepartureLog.d(logTag, "onMapStopMove-- handleBrotherFenceInfoCondition-" + "map_stable_absorb_rec move to %s ", rpcPoi.toString());
            map.stopAnimation();
            // -1 marks that no zoom has been chosen yet.
            float maxZoomLevel = -1f;
            // For the fence under the center the order is: the current camera zoom if it is above
            // 0, else the fence's minimum zoom if it is above 0, else the best-view level.
            // Example: a camera zoom of 17 stays 17; a zoom of 0 with a fence result of 15.2 gives
            // 15.2.
            if (isCurFence) {
                // 当前点所在围栏：优先沿用当前地图级别
                CameraPosition cameraPosition = map.getCameraPosition();
                if (cameraPosition != null) {
                    maxZoomLevel = (float) cameraPosition.zoom;
                }
                float minZoomLevel = FenceHelper.calculateMinZoom(MapLevelConfig.getBestViewLevel(MapLevelConfig.MIN_MAPLEVEL), paramConfig.getMap(),
                        ct, paramConfig.getMap().getPadding(), fenceInfo);
                if (maxZoomLevel > 0) {
                    // 当前地图级别可用时保持不变
                } else if (minZoomLevel > 0) {
                    // 当前级别不可用时以围栏计算的级别为准
                    maxZoomLevel = minZoomLevel;
                } else {
                    // 如果一般级别都不能拿到则以缺省参数为准
                    maxZoomLevel = MapLevelConfig.getBestViewLevel(MapLevelConfig.MIN_MAPLEVEL);
                }
            } else {
                // 其他情况直接按围栏计算地图级别
                maxZoomLevel = FenceHelper.calculateMinZoom(MapLevelConfig.getBestViewLevel(MapLevelConfig.MIN_MAPLEVEL), paramConfig.getMap(),
                        ct, paramConfig.getMap().getPadding(), fenceInfo);
                // The negated test also catches NaN, so any non-positive or undefined result falls
                // back to the best-view level.
                if (!(maxZoomLevel > 0)) {
                    maxZoomLevel = MapLevelConfig.getBestViewLevel(MapLevelConfig.MIN_MAPLEVEL);
                }
            }
            paramConfig.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(destination, maxZoomLevel));
        }
    }

    /**
     * requestSeq is advanced first, so listeners hear about the drag only after the previous
     * sequence value is stale.
     */
    private void onScrollStart() {
        requestSeq.getAndIncrement();
        notifyDragStart();
    }

    /**
     * The pin is added first. The bubble lookup runs later on the main thread, and nothing shows
     * if no pin could be created because the controller is disabled or the map has zero height.
     */
    private void showDestinationConfirmBubble() {
        addDestinationMarker();
        MainHandlerUtils.post(new Runnable() {
            @Override
            public void run() {
                CommonPoiSelectBubble bubble = findBubble(CommonPoiSelectBubble.class, "destination_confirm_mode");
                if (bubble != null) {
                    bubble.setText(context.getString(R.string.destaination_get_address_by_drag));
                    bubble.setShowRightArrow(false);
                    bubble.show();
                }
            }
        });
    }

    /**
     * Decides what a camera stop means. It first builds poiChanged: true when the cache is
     * incomplete, the store's flag when the center matches the cached point, and otherwise the
     * fence or snap outcome. A fence or snap hit moves the camera and returns early. An unchanged
     * point re-sends the cached address, and a changed one starts a lookup, unless a tab or
     * list-tail source is active.
     */
    @Override
    public void onMapStopMove(boolean zoomed) {
        if (!enabled) {
            return;
        }
        if (paramConfig.getMap().getCameraPosition() == null) {
            return;
        }
        LatLng target = paramConfig.getMap().getCameraPosition().target;
        DepartureLog.d(logTag, "onMapStopMove" + (target != null ? target : "") + "--getDestinationLatLng()==" + (DestinationLocationStore.getInstance().getDestinationLatLng() != null ? DestinationLocationStore.getInstance().getDestinationLatLng() : ""));
        if (null != suggestHelper) {
            suggestHelper.updateCenter(target);
        }
        boolean enterTab = isTabOrListTail();
        CommonAddressResult speculateResult = DestinationLocationStore.getInstance().getDestinationResult();
        // True when the store has no complete cached destination, so there is nothing to compare
        // against.
        boolean poiChanged = speculateResult == null
                || speculateResult.getAddress() == null
                || DestinationLocationStore.getInstance().getDestinationLatLng() == null;
        if (!poiChanged) {
            // The center rests on the cached point, so the store's own poiChanged flag decides.
            if (LatLngUtils.isSameLatLng(target, DestinationLocationStore.getInstance().getDestinationLatLng())) {
                poiChanged = DestinationLocationStore.getInstance().isPoiChanged();
                DepartureLog.d(logTag, "onMapStopMove centerLatlng getDestinationLatLng isSameLatLng poiChanged: " + poiChanged);
            } else {
                // 如果在当前围栏中不断取吸附点
                boolean isInCurrentFence = FenceHelper.hasFence(
                        DestinationLocationStore.getInstance().getDropOffFence()) && fenceHelper.isEnabled();
                // The fence path counts only when a fence exists and the helper is enabled; a snap
                // inside the fence ends the handling here.
                if (isInCurrentFence) {
                    poiChanged = handleCurrentFence(target);
                    if (!poiChanged) {
                        return;
                    }
                } else {
                    String tabType = DestinationLocationStore.getInstance().getRequestSource();
                    RpcPoi absorbPoi = null;
                    // Snapping applies only to the "drag_map" source that onScroll sets. The local
                    // absorbPoi is separate from the field of the same name.
                    int absorbCount = DestinationLocationStore.getInstance().getAbsorbCount();
                    if ("drag_map".equals(tabType)) {
                        absorbPoi = getSuggestHelper().findAbsorbPoi(target,
                                DestinationLocationStore.getInstance().getRequestContext(), absorbCount,
                                "destination_sensing_type",
                                MapConfig.getParams());
                    }
                    if (absorbPoi != null && paramConfig != null) {
                        LatLng absorbLatLng = new LatLng(absorbPoi.base_info.lat, absorbPoi.base_info.lng);
                        DestinationLocationStore.getInstance().updateDestination(absorbPoi, true, absorbLatLng,
                                paramConfig.getProductId(), true,
                                MapConfig.getInstance().getLanguage(),
                                tabType, "frontend");
                        DepartureLog.d(logTag, "onMapStopMove map_stable_absorb_5 move to %s ", absorbPoi.toString());
                        moveToPoi(absorbPoi, null, true, null);
                        // Incremented after each snap, and the count is passed to the next
                        // findAbsorbPoi call. Example: the first snap runs with 0 and leaves 1.
                        // stop and "change_city" reset it.
                        DestinationLocationStore.getInstance().setAbsorbCount(DestinationLocationStore.getInstance().getAbsorbCount() + 1);
                        return;
                    } else {
                        DepartureLog.d(logTag, "onMapStopMove default poiChanged: " + true);
                        poiChanged = true;
                    }
                }
            }
        }
        DepartureLog.d(logTag, "onMapStopMove last decide do action poiChanged: " + poiChanged + ", needNotifyAddressByStartDrag: " + needNotifyAddress);
        // speculateResult is non-null here, because poiChanged can only be false when the cache
        // was complete.
        if (!poiChanged && needNotifyAddress && !enterTab) {
            // 地址点不变时也回调当前地址
            DestinationLocationStore.getInstance().updateDestination(speculateResult.getAddress(), speculateResult.isFrontend(), target,
                    paramConfig.getProductId(), true, speculateResult.getLanguage(), DestinationLocationStore.getInstance().getRequestSource(),
                    speculateResult.isFrontend() ? "frontend" : "none");
            RpcPoi rpcPoi = speculateResult.getAddress();
            DepartureLog.d(logTag, "onMapStopMove _map_stable_default move to %s ", rpcPoi == null ? "no_start" : rpcPoi.toString());
        }
        // The task receives a fresh sequence number and the current gate value.
        if (poiChanged && !enterTab && supportDragReverse) {
            DestinationMoveTask.start(null, this, zoomed, requestSeq.incrementAndGet(), enableAddressChange);
        }
    }

    /**
     * The camera snaps to a POI found at the center, then markers refresh for lastZoom, which is
     * -1 right after start.
     */
    @Override
    protected void onMapReady() {
        moveToDestination();
        poiHelper.updateMarkersByZoom(lastZoom);
    }

    /**
     * When MapUtils.findPoiAt finds nothing, moveToPoi only refreshes the suggest data and leaves
     * the camera where it is.
     */
    void moveToDestination() {
        LatLng pos = getCenter();
        RpcPoi targetAbsorbPoi = MapUtils.findPoiAt(DestinationLocationStore.getInstance().getRequestContext(), pos);
        moveToPoi(targetAbsorbPoi, null, true, null);
    }

    /**
     * Gives the suggest helper a new DestinationPresenter built around the current pin, plus the
     * page tag, fence and cached result as they stand in the store now.
     */
    void updatePoi(RpcPoi absorbPoi) {
        String pageTag = DestinationLocationStore.getInstance().getPageTag();
        FenceInfo fenceInfo = DestinationLocationStore.getInstance().getDropOffFence();
        CommonAddressResult destinationResult = DestinationLocationStore.getInstance().getDestinationResult();
        suggestHelper.update(DestinationLocationStore.getInstance().getRequestContext(),
                new DestinationPresenter(paramConfig, getDestinationMarker(), this),
                absorbPoi, pageTag, fenceInfo, destinationResult,
                MapConfig.getParams(), false);
    }

    /**
     * After 510 ms the floating view is synced with whatever the store and suggest helper hold at
     * that moment, not with their values when this was scheduled.
     */
    private void scheduleAddressSync() {
        MainHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                FloatingViewHelper.syncFloatingView(
                        paramConfig,
                        DestinationLocationStore.getInstance().getDestinationResult(),
                        DestinationLocationStore.getInstance().getRequestContext(),
                        suggestHelper.getSelectedData());
            }
        }, 510);
    }

    /**
     * A zoom is computed only when a drop-off fence exists or the tag is "rec_poi" or "sug_poi",
     * compared without regard to case. Example: a fence with calculateZoom returning 14.8 moves to
     * the POI at 14.8; a result of -1 moves it at the current zoom.
     */
    void handleAbsorbPoi(RpcPoi rpcPoi, String tag) {
        updatePoi(rpcPoi);
        float zoom = -1;
        if (rpcPoi != null) {
            LatLng targetLatLng = new LatLng(rpcPoi.base_info.lat, rpcPoi.base_info.lng);
            if (FenceHelper.hasFence(DestinationLocationStore.getInstance().getDropOffFence())) {
                zoom = calculateZoom(targetLatLng);
                scheduleAddressSync();
            } else if ("rec_poi".equalsIgnoreCase(tag) || "sug_poi".equalsIgnoreCase(tag)) {
                zoom = calculateZoom(targetLatLng);
                scheduleAddressSync();
            }
        }
        if (zoom > 0) {
            moveToPoi(rpcPoi, null, true, zoom);
        } else {
            moveToPoi(rpcPoi, null, true, null);
        }
    }

    /**
     * The suggest data is updated on the caller's thread. The camera work always happens on the
     * main thread, and runs at once when the caller is already on it.
     */
    public void moveToPoi(final RpcPoi absorbPoi, final Padding padding, final boolean zoom, final Float targetZoom) {
        updatePoi(absorbPoi);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            moveToPoiOnUi(absorbPoi, padding, zoom, targetZoom);
        } else {
            MainHandlerUtils.post(new Runnable() {
                @Override
                public void run() {
                    moveToPoiOnUi(absorbPoi, padding, zoom, targetZoom);
                }
            });
        }
    }

    /**
     * Returns while not started. The camera moves only for a non-null POI that is not already
     * under the center.
     */
    private void moveToPoiOnUi(RpcPoi absorbPoi, Padding padding, boolean zoom, Float targetZoom) {
        if (paramConfig == null || !started) {
            return;
        }
        LatLng center = getCenter();

        if (center != null && fenceHelper != null) {
            suggestHelper.updateCenter(center);
        }
        if (absorbPoi != null) {
            this.absorbPoi = absorbPoi;
            LatLng c = getCenter();
            // When the center already sits on the POI, the field is cleared and no animation
            // starts.
            if (this.absorbPoi != null && LatLngUtils.isSameLatLng(c, new LatLng(this.absorbPoi.base_info.lat, this.absorbPoi.base_info.lng))) {
                this.absorbPoi = null;
            }
            if (this.absorbPoi != null) {
                LoggerFactory.getLogger("DestinationController").debug("adsorption PoiInfo existed.");
                animateCameraTo(new LatLng(this.absorbPoi.base_info.lat, this.absorbPoi.base_info.lng), padding, zoom, targetZoom);
            }
        }
    }

    /**
     * Collects the positions of the suggest markers and of the end marker, then asks the map for
     * the best view with the stored padding, or the default, passing startAddr. It returns that
     * view's zoom, or -1 when there is no helper, no marker or no view.
     */
    public float calculateZoom(LatLng startAddr) {
        if (suggestHelper != null) {
            List<PoiMarkerItem> pois = suggestHelper.getMarkerList();
            List<MapElement> overlays = new ArrayList<>();
            List<LatLng> points = new ArrayList<>();
            LatLngBounds.Builder bound = new LatLngBounds.Builder();
            if (!CollectionUtils.isEmpty(pois)) {
                for (PoiMarkerItem poi : pois) {
                    Marker csPoi = poi.getMarker();
                    if (csPoi != null) {
                        bound.include(csPoi.getPosition());
                        points.add(csPoi.getPosition());
                        overlays.add(csPoi);
                    }
                }
            }
            if (poiHelper != null && poiHelper.getEndMarker() != null) {
                overlays.add(poiHelper.getEndMarker());
                bound.include(poiHelper.getEndMarker().getPosition());
                points.add(poiHelper.getEndMarker().getPosition());
            }
            if (!CollectionUtils.isEmpty(overlays)) {
                Padding padding = this.padding;
                if (null == padding) {
                    padding = MapUtils.getDefaultPadding(context);
                }
                CameraPosition cameraPosition = paramConfig.getMap().calculateBestView(overlays,
                        points, padding.left, padding.right, padding.top,
                        padding.bottom, startAddr);
                return cameraPosition != null ? (float) cameraPosition.zoom : -1;
            }
        }
        return -1;
    }

    /**
     * The location is null when the config, map or camera position is missing. The coordinate
     * system is "wgs84" for the vendor names "gmap" and "imap" and "gcj02" for all others.
     */
    Coordinate getCoordinate() {
        LatLng location = null;
        if (paramConfig != null
                && paramConfig.getMap() != null
                && paramConfig.getMap().getCameraPosition() != null) {
            location = paramConfig.getMap().getCameraPosition().target;
        }
        String mapType = MapUtils.getMapVendorName(paramConfig.getMap().getMapVendor());
        String type = "gmap".equals(mapType) || "imap".equals(mapType) ? "wgs84" : "gcj02";
        return new Coordinate(location, type);
    }

    /**
     * Removing first keeps repeated calls from registering twice. mapListener must implement both
     * listener interfaces, or the casts throw.
     */
    private void addMapListeners() {
        removeMapListeners();
        Map map = paramConfig.getMap();
        if (map != null) {
            map.addOnCameraChangeListener((Map.OnCameraChangeListener) mapListener);
            map.addOnMapGestureListener((Map.OnMapGestureListener) mapListener);
        }
    }

    /**
     * Any exception, such as a failed cast, is swallowed so that stop can go on with its remaining
     * steps.
     */
    private void removeMapListeners() {
        try {
            Map map = paramConfig.getMap();
            if (map != null) {
                map.removeOnCameraChangeListener((Map.OnCameraChangeListener) mapListener);
                map.removeOnMapGestureListener((Map.OnMapGestureListener) mapListener);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Map的回调，一般进行业务的逻辑处理
     */
    @Override
    protected void onScroll() {
        // On the first scroll callback while scrolled is false, the drag begins in this order: a
        // new sequence, the drag notice, the pin, and the "drag_map" source that turns on snapping
        // in onMapStopMove.
        if (!scrolled) {
            DepartureLog.info(logTag, "onScroll ");
            onScrollStart();
            addDestinationMarker();
            scrolled = true;
            setOperationType("drag_map");
        }
        if (!hasScrolled) {
            hasScrolled = true;
        }
        // A pending scroll advances requestSeq once more and is then cleared.
        if (scrollPending) {
            requestSeq.getAndIncrement();
            scrollPending = false;
        }
    }

    @Override
    protected void checkLocationChanged() {
        // Acts only when the center differs from the store's destination point; the move state is
        // cleared before onCenterChanged runs.
        if (!LatLngUtils.isSameLatLng(DestinationLocationStore.getInstance().getDestinationLatLng(), getCenter())) {
            setMoveState(false);
            onCenterChanged();
        }
    }

    /**
     * Shows or hides the drop-off fence after the camera settles. Outside the fence it is hidden.
     * Inside, it is shown for the fence POI unless the center equals that POI exactly or the
     * controller is stopped, in which case it is hidden. Without a fence, nothing changes.
     */
    @Override
    protected void onMapMoveFinished(CameraPosition mapStatus) {
        FenceInfo fenceInfo = DestinationLocationStore.getInstance().getDropOffFence();
        if (FenceHelper.hasFence(fenceInfo)) {
            boolean isMapStatusInFence = fenceHelper.isInFence(fenceInfo, mapStatus.target);
            // 如果已经在服务区围栏内，取坐标点所在围栏的吸附点
            if (isMapStatusInFence) {
                RpcPoi poi = fenceHelper.getFencePoi(mapStatus.target, DestinationLocationStore.getInstance().getRequestContext());
                if (poi != null) {
                    LatLng latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
                    if (mapStatus.target.equals(latLng) || !started) {
                        // 地图中心已经是吸附点，隐藏围栏
                        fenceHelper.hideFence();
                    } else {
                        // 地图中心不是吸附点，展示吸附点所在围栏
                        fenceHelper.showFence(latLng, mapStatus.target);
                    }
                }
            } else {
                // 地图在服务区围栏外，隐藏围栏
                fenceHelper.hideFence();
            }
        }
    }

    /**
     * A null point is ignored. The padding, when given, stays set on the map after this call. A
     * null zoomLevel keeps the current zoom. The zoom flag picks a smooth 100 ms animation, or
     * otherwise the map's default animateCamera.
     */
    void animateCameraTo(LatLng latLng, Padding padding, boolean zoom, Float zoomLevel) {
        if (latLng == null) {
            return;
        }
        if (padding != null) {
            DepartureLog.d(logTag, "set map padding left:%s top:%s right:%s bottom:%s", padding.left, padding.top,
                    padding.right, padding.bottom);
            paramConfig.getMap().setPadding(padding.left, padding.top,
                    padding.right, padding.bottom);
        }
        paramConfig.getMap().stopAnimation();
        CameraUpdate update;
        if (zoomLevel != null) {
            update = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel.floatValue());
        } else {
            update = CameraUpdateFactory.newLatLng(latLng);
        }
        if (zoom) {
            update.getParams().smooth = true;
            paramConfig.getMap().animateCamera(update, 100, null);
        } else {
            paramConfig.getMap().animateCamera(update);
        }
        DepartureLog.d(logTag, "animateCamera latlng: " + latLng);
    }

    /**
     * After the delay, and only if the pin exists then, a listener is set on the pin's animation.
     * When that animation ends, suggest data is requested for latLng only if the center still
     * matches it.
     */
    void scheduleMarkerUpdate(final LatLng latLng, long delay) {
        MainHandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destinationMarker != null) {
                    destinationMarker.setOnAnimationEndListener(new CommonPoiSelectMarkerView.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            if (latLng != null
                                    && getCenter() != null
                                    && getSuggestHelper() != null
                                    && LatLngUtils.isSameLatLng(latLng, getCenter())) {
                                // 数据请求
                                getSuggestHelper().requestData(latLng);
                            }
                        }
                    });
                }
            }
        }, delay);
    }

    /**
     * 0 means that there is no pin or no config.
     */
    public int getMarkerType() {
        if (destinationMarker != null && paramConfig != null) {
            return destinationMarker.getMarkerType();
        }
        return 0;
    }

    @Override
    public void showDropoffInfo(LocationInfo cityInfo) {
        if (cityInfo == null) {
            return;
        }
        this.cityInfo = cityInfo;
    }

    @Override
    public void setPoi(RpcPoi poi) {
        DestinationLocationStore.getInstance().updatePoi(poi);
        if (poi != null) {
            poiHelper.showPoiInfo(poi.base_info);
        }
    }

    @Override
    public void setOperationType(String operationType) {
        DestinationLocationStore.getInstance().setRequestSource(operationType);
    }

    /**
     * Static, and the count lives in the store, so it is shared by every user of the store.
     */
    public static void resetAbsorbCount() {
        DestinationLocationStore.getInstance().setAbsorbCount(0);
    }

    public DestinationMapElementController getDestinationHelper() {
        return poiHelper;
    }

    public void updateRecommendPois() {
        List<RpcPoi> pois = DestinationLocationStore.getInstance().getDestinationPois();
        poiHelper.addRecommendPois(pois);
    }

    @Override
    public void setMode(String mode) {
        DepartureLog.d(logTag, "DestinationController.setMode......: " + mode);
        DestinationLocationStore.getInstance().setMode(mode);
    }

    @Override
    public void setDragPoi(RpcPoi dragRpcPoi) {
        DepartureLog.d(logTag, "DestinationController.setDragPoi......: " + dragRpcPoi);
        DestinationLocationStore.getInstance().setDragPoi(dragRpcPoi);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void setAbsorbAddress(RpcPoi rpcPoi, String addressName) {
        DepartureLog.d(logTag, "DestinationController.setAbsorbAddress... rpcPoi: " + rpcPoi);
        DestinationLocationStore.getInstance().setSelectedPoi(rpcPoi);
        poiHelper.showDestinationPoi(rpcPoi, addressName);
    }

    @Override
    public void moveMapTo(Padding padding, LatLng latLng) {
        DepartureLog.d(logTag, "DestinationController.doBestView... padding: " + padding);
        poiHelper.moveCameraTo(padding, latLng);
    }

    /**
     * Looks up the bubble registered under the config's current mode.
     */
    private CommonPoiSelectBubble findPageBubble() {
        return findBubble(CommonPoiSelectBubble.class, paramConfig.getMode());
    }

    /** The page hears the pin through the listener from now on, and the pin's bubble shows. */
    @Override
    public void showBubble(final BaseListener listener) {
        // Each listener is wrapped once: drag start, loading, city change, address change and
        // lookup failure map to onStartDragging, onDestinationLoading, onAddressFetched,
        // onDestinationAddressChanged and onFetchAddressFailed. A null listener only shows the
        // bubble.
        if (listener != null && !bubbleListeners.containsKey(listener)) {
            IDestinationListener adapter = new IDestinationListener() {
                @Override
                public void onDragStart() {
                    listener.onStartDragging();
                }

                @Override
                public void onLoadingLocation(LatLng latLng, String from) {
                    listener.onDestinationLoading(latLng, from);
                }

                @Override
                public void onCityChanged(CommonAddressResult result) {
                    listener.onAddressFetched(result);
                }

                @Override
                public void onAddressChanged(CommonAddressResult result) {
                    listener.onDestinationAddressChanged(result);
                }

                @Override
                public void onReverseFailed(LatLng latLng, String from) {
                    listener.onFetchAddressFailed(latLng, from);
                }
            };
            bubbleListeners.put(listener, adapter);
            addAddressChangeListener(adapter);
        }
        CommonPoiSelectBubble bubble = findPageBubble();
        if (bubble != null) {
            bubble.show();
        }
    }

    @Override
    public void hideBubble(BaseListener listener) {
        CommonPoiSelectBubble bubble = findPageBubble();
        if (bubble != null) {
            bubble.hide();
        }
    }

    @Override
    public void removeBubble(BaseListener listener) {
        hideBubble(listener);
        IDestinationListener adapter = bubbleListeners.remove(listener);
        if (adapter != null) {
            removeAddressChangeListener(adapter);
        }
    }

    @Override
    public void setTitle(String title) {
        CommonPoiSelectBubble bubble = findPageBubble();
        if (bubble != null) {
            bubble.setText(title);
            bubble.show();
        }
    }

    @Override
    public void showTip(String desc) {
        CommonPoiSelectBubble bubble = findPageBubble();
        if (bubble != null) {
            bubble.setTipsText(desc);
            bubble.show();
        }
    }

    /** While the address loads the bubble is hidden, so no stale name shows. */
    @Override
    public void showLoading(boolean show) {
        CommonPoiSelectBubble bubble = findPageBubble();
        if (bubble != null) {
            if (show) {
                bubble.hide();
            } else {
                bubble.show();
            }
        }
    }

    @Override
    public void showCard(boolean show) {
        setCardVisible(show);
    }

    @Override
    public void hideCard() {
        setCardVisible(false);
    }

    @Override
    public boolean isCardShowing() {
        return destinationMarker != null && destinationMarker.getMarkerView().getVisibility() == View.VISIBLE;
    }

    /** The pin and the points drawn around it leave the map; the next address brings the pin back. */
    @Override
    public void refreshMap() {
        removeDestinationMarker();
        poiHelper.resetAll();
    }

    @Override
    public void clearMap() {
        refreshMap();
        suggestHelper.clear();
        fenceHelper.hideFence();
    }

    @Override
    public void updateStartPoint(RpcPoi startPoint) {
        paramConfig.preChooseStartPoi = startPoint;
    }

    /** The start is kept and brought into view beside the drop-off elements. */
    @Override
    public void showStartPoint(RpcPoi startPoint) {
        updateStartPoint(startPoint);
        if (startPoint != null && startPoint.base_info != null) {
            poiHelper.moveCameraTo(padding != null ? padding : MapUtils.getDefaultPadding(context),
                    new LatLng(startPoint.base_info.lat, startPoint.base_info.lng));
        }
    }

    @Override
    public void updatePoi(RpcPoi rpcPoi, String srcTag) {
        handleAbsorbPoi(rpcPoi, srcTag);
    }

    /** The point picked from the suggestion list: it is the one asked about, and the pin moves to it. */
    @Override
    public void setSugRecPoi(RpcPoi rpcPoi) {
        DestinationLocationStore.getInstance().setSelectedPoi(rpcPoi);
        setOperationType("sug_poi");
        handleAbsorbPoi(rpcPoi, "sug_poi");
    }

    @Override
    public void setSupportDragReverse(boolean support) {
        this.supportDragReverse = support;
    }
}
