/*
 * Shows a draggable destination pin on the map and feeds it the device's location. start() must
 * run first: it builds a DestinationRequest from the PoiSelectParam, creates the
 * DestinationController, and registers this object as the bubble's listener. It also builds a
 * location listener that registerLocationListener() attaches later. While the pin is active, each
 * location fix is passed to the controller as dropoff info, and pin events from the controller are
 * logged and passed on to the optional callback. destroy() ends the session by clearing the active
 * flag, removing location updates, and removing the bubble and card.
 */
package com.sdk.address.address.confirm.destination;

import android.content.Context;
import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.Padding;
import com.didi.sdk.map.common.base.BaseListener;
import com.didi.sdk.map.common.base.bubble.BaseBubble;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.LocationInfo;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.util.MapUtils;
import com.didi.sdk.map.common.destinationmap.DestinationController;
import com.didi.sdk.map.common.destination.IDestinationController;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationListener;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationUpdateOption;
import com.didichuxing.bigdata.dp.locsdk.ErrInfo;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

/**
 * 终点大头针
 */
public class DestinationPin implements BaseListener {

    private static final String TAG = "DestinationPin";

    private Context context;

    private Map map;

    private IDestinationController mapPresenter;

    private DIDILocationListener locationListener;
    private DIDILocationUpdateOption locationOption;

    /**
     * Set true in start() and false in destroy(); the location callback checks it, so a fix that
     * arrives after destroy() no longer updates the controller.
     */
    private boolean active = false;

    /**
     * Assigned in start() before createPinParam() reads it, so that order inside start() must
     * stay.
     */
    private PoiSelectParam selectParam;


    /**
     * 地图页marker状态回调
     */
    private BaseListener callback;

    /**
     * Stores only the context and map; the controller and location listener exist only after
     * start().
     */
    DestinationPin(Context context, com.didi.common.map.Map map) {
        this.context = context;
        this.map = map;

    }


    public void start(PoiSelectParam param) {
        this.selectParam = param;
        // Passing this to showBubble makes the overridden BaseListener methods below receive the
        // pin's events.
        mapPresenter = new DestinationController(createPinParam());
        mapPresenter.showBubble(this);

        //开始接收定位回调
        active = true;

        // Created here but not attached; registerLocationListener() must be called after start(),
        // or it registers a null listener.
        locationListener = new DIDILocationListener() {

            @Override
            public void onLocationChanged(DIDILocation location) {
                if (!active) {
                    return;
                }
                mapPresenter.showDropoffInfo(toLocationInfo(location));
            }

            @Override
            public void onLocationError(int i, ErrInfo errInfo) {

            }

            @Override
            public void onStatusUpdate(String s, int i, String s1) {

            }
        };

        // The default update option is tagged with this page's module key before it is used for
        // registration.
        locationOption = DIDILocationManager.getInstance(context).getDefaultLocationUpdateOption();
        locationOption.setModuleKey("destination_page_pin");
    }

    /**
     * 创建一个配置对象
     */
    private DestinationRequest createPinParam() {
        // Reads selectParam.productid at once, so start() needs a non-null param.
        DestinationRequest.Builder builder = new DestinationRequest.Builder(context, map,
                selectParam.productid, selectParam.accKey, "destination_confirm_mode");

        // Token, uid and phone are each set only when the user-info callback exists and the value
        // is non-empty, so an empty string leaves the builder's default.
        if (selectParam.getUserInfoCallback != null && !TextUtils.isEmpty(selectParam.getUserInfoCallback
                .getToken())) {
            builder.token(selectParam.getUserInfoCallback.getToken());
        }

        if (selectParam.getUserInfoCallback != null && !TextUtils.isEmpty(selectParam.getUserInfoCallback
                .getUserId())) {
            builder.uid(selectParam.getUserInfoCallback.getUserId());
        }

        if (selectParam.getUserInfoCallback != null && !TextUtils.isEmpty(selectParam.getUserInfoCallback
                .getPhone())) {
            builder.phone(selectParam.getUserInfoCallback.getPhone());
        }

        builder.globalRequest(selectParam.isGlobalRequest);
        // Start and end POIs are passed only when their pair holds a valid POI.
        if (selectParam != null && selectParam.startPoiAddressPair != null && selectParam.startPoiAddressPair.hasValidPoi()) {
            builder.startPoi(selectParam.startPoiAddressPair.rpcPoi);
        }

        if (selectParam != null && selectParam.endPoiAddressPair != null && selectParam.endPoiAddressPair.hasValidPoi()) {
            builder.endPoi(selectParam.endPoiAddressPair.rpcPoi);
        }

        // The destination POI is taken from the end pair even when that POI is not valid. It stays
        // null only when there is no end pair.
        RpcPoi rpcPoi = null;
        if (selectParam != null && selectParam.endPoiAddressPair != null) {
            rpcPoi = selectParam.endPoiAddressPair.rpcPoi;
        }

        builder.destinationPoi(rpcPoi);
        builder.callerId(selectParam.callerId);

        builder.hideMarkupTag(true);
        return builder.build();
    }

    /**
     * 注册定位监听
     */
    void registerLocationListener() {
        DIDILocationManager.getInstance(context).requestLocationUpdates(locationListener, locationOption);
    }

    /**
     * 反注册定位监听
     */
    void unregisterLocationListener() {
        DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
    }

    /**
     * Clearing active first makes any location callback still in flight return early. Nulling the
     * listener makes a second destroy() skip the removal. mapPresenter is used without a null
     * check, so destroy() needs start() to have run.
     */
    void destroy() {
        active = false;
        PoiLogger.log(TAG, "destroy");
        if (locationListener != null) {
            DIDILocationManager.getInstance(context).removeLocationUpdates(locationListener);
            locationListener = null;
        }

        mapPresenter.removeBubble(this);
        mapPresenter.hideCard();

    }
    <T extends BaseBubble> T getComponent(Class c) {
        // The mode string must match the one given to DestinationRequest.Builder, or no bubble is found. The
        // cast is unchecked, so a wrong T fails only where the result is used.
        return (T) mapPresenter.findBubble(c, "destination_confirm_mode");
    }

    public void setEnabled(boolean isEnabled) {
        mapPresenter.setEnabled(isEnabled);
    }

    /**
     * useLoc and zoom are accepted, but the marker is placed at cameraMoveTo. isOffsetCenter is
     * passed negated to showDestinationMarker.
     */
    void setDestinationLocation(LatLng useLoc, final LatLng cameraMoveTo,
                                       final boolean isOffsetCenter, final Float zoom, boolean isNeedAnimation,
                                       boolean showTip, final String source) {
        PoiLogger.log(TAG, "setDestinationLocation set loc move to: " + cameraMoveTo);

        Padding padding = MapUtils.getDefaultPadding(context);
        // The dropoff info is refreshed from the last known location only when that fix exists and
        // reports itself effective; otherwise the card keeps its previous info.
        DIDILocation loc = DIDILocationManager.getInstance(context).getLastKnownLocation();
        if (loc != null && loc.isEffective()) {
            mapPresenter.showDropoffInfo(toLocationInfo(loc));
        }

        mapPresenter.showDestinationMarker(cameraMoveTo, source, padding, isNeedAnimation, showTip, !isOffsetCenter, zoom);
    }


    /**
     * Each listener override logs the event and forwards it only when a callback is set. Without
     * one, events are dropped.
     */
    @Override
    public void onStartDragging() {
        PoiLogger.log(TAG, "onStartDragging");
        if (callback != null) {
            callback.onStartDragging();
        }
    }

    @Override
    public void onDestinationLoading(LatLng point, String addr) {

        PoiLogger.log(TAG, "onDestinationLoading: " + point);
        if (callback != null) {
            callback.onDestinationLoading(point, addr);
        }
    }

    @Override
    public void onDestinationAddressChanged(CommonAddressResult info) {
        // Logs base_info only when the address and its base info are valid, but the callback still
        // receives info as given, even null.
        if (info != null && info.getAddress() != null && info.getAddress().isBaseInfoValid()) {
            PoiLogger.log(TAG, "onDestinationAddressChanged: " + info.getAddress().base_info);
        }
        if (callback != null) {
            callback.onDestinationAddressChanged(info);
        }
    }

    @Override
    public void onFetchAddressFailed(final LatLng point, String addr) {
        PoiLogger.log(TAG, "onFetchAddressFailed");
        if (callback != null) {
            callback.onFetchAddressFailed(point, addr);
        }
    }

    @Override
    public void onAddressFetched(CommonAddressResult info) {
        if (callback != null) {
            callback.onAddressFetched(info);
        }
    }

    /**
     * 设置地图页marker状态回调
     * @param listener
     */
    void setCallback(BaseListener listener) {
        callback = listener;
    }

    /**
     * Copies the fix field by field into the controller's LocationInfo, used by both the live
     * listener and setDestinationLocation.
     */
    private LocationInfo toLocationInfo(DIDILocation loc){
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.latitude = loc.getLatitude();
        locationInfo.longitude = loc.getLongitude();
        locationInfo.accuracy = loc.getAccuracy();
        locationInfo.bearing = loc.getBearing();
        locationInfo.provider = loc.getProvider();
        locationInfo.source = loc.getSource();
        locationInfo.speed = loc.getSpeed();
        locationInfo.time = loc.getTime();
        locationInfo.coordinateType = loc.getCoordinateType();
        return locationInfo;
    }
    
    /**
     * These setters check mapPresenter for null, so calls made before start() do nothing.
     */
    void setSugRecPoi(RpcPoi rpcPoi) {
        if( mapPresenter != null) {
            mapPresenter.setSugRecPoi(rpcPoi);
            PoiLogger.log(TAG, "setSugRecPoi poi: " + rpcPoi);
        }
    }

    void setPinOperation(String operation) {
        if( mapPresenter != null) {
            mapPresenter.showTip(operation);
            PoiLogger.log(TAG, "setPinOperation op: " + operation);
        }
    }

    void setDragGuidePoi(RpcPoi dropoffRecommendPoi) {
        if( mapPresenter != null) {
            mapPresenter.setDragPoi(dropoffRecommendPoi);
            PoiLogger.log(TAG, "setDragGuidePoi rpcPoi: " + dropoffRecommendPoi);
        }
    }

    /**
     * Unlike destroy(), stop() only hides the card. The bubble stays in place and location updates
     * keep arriving while active stays true.
     */
    void stop() {
        if( mapPresenter != null) {
            mapPresenter.hideCard();
            PoiLogger.log(TAG, "stop...");
        }
    }

    void setShowMode(String showMode) {
        if( mapPresenter != null) {
            mapPresenter.setMode(showMode);
            PoiLogger.log(TAG, "setShowMode showMode: " + showMode);
        }
    }

    void setSupportDragReverse(boolean isSupportDragReverse) {
        if( mapPresenter != null) {
            mapPresenter.setSupportDragReverse(isSupportDragReverse);
            PoiLogger.log(TAG, "setSupportDragReverse: " + isSupportDragReverse);
        }
    }

    /**
     * 设置吸附地址及语义
     *
     * @param absorbAddress
     * @param absorbSemantic
     */

    public void setAbsorbAddress(RpcPoi absorbAddress, String absorbSemantic) {
        if( mapPresenter != null) {
            mapPresenter.setAbsorbAddress(absorbAddress,absorbSemantic);
            PoiLogger.log(TAG, "setAbsorbAddress...: " + absorbAddress);
        }
    }

    /**
     * Moves the map to departure using the given padding. The padding, not the point, is what gets
     * logged.
     */
    public void doBestView(Padding padding, LatLng departure) {
        if( mapPresenter != null) {
            mapPresenter.moveMapTo(padding,departure);
            PoiLogger.log(TAG, "doBestView...: " + padding);
        }
    }

    void setPinVisible(boolean visible) {
        if (mapPresenter != null) {
            mapPresenter.setCardVisible(visible);
        }
    }

    void setEndPoi(RpcPoi endPoi) {
        if (mapPresenter != null) {
            mapPresenter.setPoi(endPoi);
        }
    }

    /** Drops the absorbed address and the drag guide point that the previous mode left. */
    void reset() {
        if (mapPresenter != null) {
            mapPresenter.setAbsorbAddress(null, null);
            mapPresenter.setDragPoi(null);
        }
    }

    /**
     * Implemented as a controller map refresh; nothing is removed directly here.
     */
    public void removeDestinationMarker() {
        if( mapPresenter != null) {
            mapPresenter.refreshMap();
            PoiLogger.log(TAG, "removeDestinationMarker......");
        }
    }

}
