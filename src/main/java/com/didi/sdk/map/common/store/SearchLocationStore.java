/*
 * Holds process-wide destination-selection state for a map screen: the current destination
 * address, its coordinates, the last destination-point reply, recommended POIs, the drop-off
 * fence, the entry source and a map drag counter. fetchDestinationInfo builds a request from a
 * DestinationRequest, the device's last known location, the search target and the stored source,
 * then passes the time-stamped reply to the caller's callback without storing it. Replies reach
 * the fields only through setDestinationInfo or notifyDestinationAddressChanged. The two update
 * methods rebuild a CommonAddressResult, keep the replaced one in previousAddressResult, and post
 * an ACTION_MODIFY_DESTINATION event. Only singleton creation is synchronized; field reads and
 * writes are not.
 */
package com.didi.sdk.map.common.store;

import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.event.BaseEvent;
import com.didi.sdk.event.StoreEvent;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.model.SearchTarget;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.map.mappoiselect.util.MapPoiUtils;
import com.didi.sdk.store.AbstractCacheStore;
import com.didi.sdk.store.StoreCallback;
import com.didi.sdk.util.collection.CollectionUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.poibase.DepartureLog;
import com.sdk.poibase.PoiMapFactory;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.endInfor.DestationParkInfor;
import com.sdk.poibase.model.endInfor.DestinationPointInfo;
import com.sdk.poibase.model.endInfor.DestinationPointParam;
import com.sdk.poibase.model.poi.FenceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchLocationStore extends AbstractCacheStore {
    /**
     * Volatile so that double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SearchLocationStore instance;
    private final String tag = SearchLocationStore.class.getSimpleName();

    /**
     * Action of every StoreEvent posted here; argument 1 carries a CommonAddressResult, argument 2
     * carries a LatLng when no POI could be resolved.
     */
    public static final String ACTION_MODIFY_DESTINATION = "com.didi.passenger.ACTION_MODIFY_DESTINATION_ADDRESS";

    private CommonAddressResult addressResult;
    private CommonAddressResult previousAddressResult;
    private LatLng latLng;
    private DestinationRequest requestInfo;
    private DestinationPointInfo destinationInfo;
    private FenceInfo dropOffFence = null;
    /**
     * Filled by setDestinationInfo; the same list object is cleared and refilled in place, never
     * replaced.
     */
    private List<RpcPoi> recPois = new ArrayList<>();
    //从搜索页选中的终点POI
    private RpcPoi destinationPoi;

    //用来记录是由哪个入口进入
    private String source = "";

    private SearchLocationStore() {
        super("framework-SearchLocationStore");
    }

    //地图拖拽POI的次数
    private int mapDragTimes = 0;

    public int getMapDragTimes() {
        return mapDragTimes;
    }

    public void setMapDragTimes(int mapDragTimes) {
        LoggerFactory.getLogger(tag).info("setMapDragTimes--mapDragTimes="+mapDragTimes);
        this.mapDragTimes = mapDragTimes;
    }

    public void setDestinationPoi(RpcPoi poi) {
        this.destinationPoi = poi;
    }

    public RpcPoi getDestinationPoi() {
        return destinationPoi;
    }

    /**
     * Only stores the entry source string that fetchDestinationInfo and isSearchPoiSource read.
     */
    public void verifyBusinessId(String source) {
        this.source = source;
    }

    public String getSource() {
        return TextUtils.isEmpty(source) ? "unknown" : source;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check stops two threads from both constructing one.
     */
    public static SearchLocationStore getInstance() {
        if (instance == null) {
            synchronized (SearchLocationStore.class) {
                if (instance == null) {
                    instance = new SearchLocationStore();
                }
            }
        }
        return instance;
    }

    public FenceInfo getDropOffFence() {
        return dropOffFence;
    }

    public CommonAddressResult getAddressResult() {
        return addressResult;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public DestinationRequest getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(DestinationRequest requestInfo) {
        this.requestInfo = requestInfo;
    }

    /**
     * Returns null when no reply is stored, otherwise a new list that may be empty; as a side
     * effect it writes the reply's searchId into each stored POI object itself.
     */
    public List<RpcPoi> getRecPois() {
        if (destinationInfo == null) {
            return null;
        }
        List<RpcPoi> recommendPois = new ArrayList<>();
        if (!CollectionUtils.isEmpty(recPois)) {
            // add searchId to  rec poi
            for (RpcPoi rp : recPois) {
                rp.searchId = destinationInfo.searchId;
            }
            recommendPois.addAll(recPois);
        }
        return recommendPois;
    }

    /**
     * 重置成初始的状态
     */
    public void reset() {
        // source, destinationPoi, requestInfo and mapDragTimes survive a reset.
        destinationInfo = null;
        addressResult = null;
        latLng = null;
        previousAddressResult = null;
        recPois.clear();
        dropOffFence = null;
    }

    /**
     * 更新终点地址并发送修改事件
     */
    public void updateAddressResult(RpcPoi poi, boolean isFromRec, LatLng latLng, String language,
                                    String searchId, String addressTag) {
        // Must run before addressResult is overwritten on the next line.
        previousAddressResult = addressResult;//先保存之前的地址
        // poi and poi.base_info must be non-null here.
        addressResult = new CommonAddressResult(poi, isFromRec, poi.base_info.displayname);
        addressResult.setLanguage(language);
        addressResult.setSearchId(searchId);
        this.latLng = latLng;
        // Geofence tags, recommended POIs, fence, address tag and end POI are copied only when a
        // reply is stored; otherwise the result carries just the POI, language and search id.
        if (addressResult != null && destinationInfo != null) {
            addressResult.setGeofenceTags(destinationInfo.geofenceTags);
            addressResult.setRecPois(destinationInfo.recEndPoints);
            addressResult.setDropOffFence(dropOffFence);
            addressResult.setAddressTag(addressTag);
            addressResult.setEndPoi(destinationInfo.getEndPoi());
        }
        postEvent(new StoreEvent(ACTION_MODIFY_DESTINATION, 1, addressResult));
    }

    /**
     * destinationInfo must be non-null. A caller-supplied poi wins and is flagged as recommended;
     * otherwise the reply's start POI is used and flagged as not recommended.
     */
    public void notifyDestinationAddressChanged(DestinationPointInfo destinationInfo, LatLng lastLatLng,
                                                RpcPoi poi, int mapV2, boolean notInSugPoi, String searchId, String addressTag) {
        this.destinationInfo = destinationInfo;
        boolean isFromRecPoi = false;
        RpcPoi currentPoi;
        if (poi != null) {
            currentPoi = poi;
            isFromRecPoi = true;
        } else {
            currentPoi = destinationInfo.getStartPoi();
        }

        // With no POI, an argument-2 event carries lastLatLng; addressResult and latLng stay
        // unchanged, while previousAddressResult is set to the current one.
        if (currentPoi == null) {
            previousAddressResult = addressResult;//先保存之前的地址
            postEvent(new StoreEvent(ACTION_MODIFY_DESTINATION, 2, lastLatLng));
            return;
        }
        previousAddressResult = addressResult;//先保存之前的地址
        // Same reference as currentPoi, so the result wraps the reply's own POI object.
        RpcPoi currentPoiClone = currentPoi;

        DepartureLog.info("SearchLocationStore", "notifyDestinationAddressChanged cityId" +
                destinationInfo.cityId);
        addressResult = new CommonAddressResult(currentPoiClone, isFromRecPoi,
                currentPoiClone.base_info.displayname);
        addressResult.setLanguage(destinationInfo.language);
        addressResult.setLatLng(addressResult.getLatLng());
        // Recommended POIs come from the reply, but dropOffFence is whatever setDestinationInfo
        // last set, because this method does not recompute it.
        addressResult.setRecPois(destinationInfo.getRecPois());
        addressResult.setDropOffFence(dropOffFence);
        addressResult.setSearchId(searchId);
        addressResult.setAddressTag(addressTag);
        addressResult.setEndPoi(this.destinationInfo.getEndPoi());
        // Stores the caller's lastLatLng, not the POI's coordinates.
        this.latLng = lastLatLng;
        postEvent(new StoreEvent(ACTION_MODIFY_DESTINATION, 1, addressResult));
    }

    @Override
    public void postEvent(BaseEvent event) {
        super.postEvent(event);
    }

    /**
     * 请求终点信息
     */
    public void fetchDestinationInfo(DestinationRequest info, SearchTarget target, final
    StoreCallback<DestinationPointInfo> callback) {
        // Returns without calling the callback when the request or its context is missing.
        if (info == null || info.getContext() == null) {
            return;
        }
        DestinationPointParam destinationPointParam = new DestinationPointParam();
        destinationPointParam.productid = info.getProductId();

        //acckey
        destinationPointParam.accKey = info.getAccKey();

        //用户当前定位坐标
        DIDILocation didiLocation =
                DIDILocationManager.getInstance(info.getContext()).getLastKnownLocation();
        // Without a last known location, the current-address, accuracy and provider fields stay
        // unset.
        if (didiLocation != null) {
            RpcPoiBaseInfo currentAddress = new RpcPoiBaseInfo();
            currentAddress.lat = didiLocation.getLatitude();
            currentAddress.lng = didiLocation.getLongitude();
            destinationPointParam.currentAddress = currentAddress;
            destinationPointParam.userLocAccuracy = didiLocation.getAccuracy();
            destinationPointParam.userLocProvider = didiLocation.getProvider();
        }

        // 选定的目标坐标
        if(target != null){
            RpcPoiBaseInfo searchTargetAddress = new RpcPoiBaseInfo();
            // target.latLng must be non-null whenever a target is given.
            searchTargetAddress.lat = target.latLng.latitude;
            searchTargetAddress.lng = target.latLng.longitude;
            destinationPointParam.searchTargetAddress = searchTargetAddress;
        }
        if (target != null) {
            // When the target has no coordinate type, it is picked by map vendor (Google gives
            // wgs84, any other vendor gives gcj02) and written into the caller's target. With no
            // map it stays empty and is sent as is.
            if (TextUtils.isEmpty(target.coordinateType)) {
                Map map = info.getMap();
                if (map != null) {
                    if (map.getMapVendor() == MapVendor.GOOGLE) {
                        // 需要防止没有坐标类型，根据不同的地图给不同的定位类型
                        target.coordinateType = "wgs84";
                    } else {
                        target.coordinateType = "gcj02";
                    }
                }
            }
            destinationPointParam.coordinateType =
                    target.coordinateType;
        }

        destinationPointParam.token = (info.getToken());
        destinationPointParam.callerId = info.getCallerId();
        destinationPointParam.passengerId = info.getPassengerId();
        // A "search_poi" source is sent as "sug_poi"; any other value, including empty, is sent
        // unchanged.
        if ("search_poi".equalsIgnoreCase(source)) {
            destinationPointParam.requestSourceType = "sug_poi";
        } else {
            destinationPointParam.requestSourceType = source;
        }
        destinationPointParam.preChooseStartPoi = info.getPreChooseStartPoi() != null ? info.getPreChooseStartPoi().base_info : null;
        // Precedence for the pre-chosen destination: the search-page POI when the source is a
        // search source and one is set, then the request's POI for "default", then the current
        // address's POI, else none. Example: source "sug_poi" with destinationPoi null falls
        // through to addressResult's POI.
        if (isSearchPoiSource() && destinationPoi != null) {
            // 如果来源于 POI 搜索页面，选中某个 POI 点
            destinationPointParam.preChooseDestationPoi = destinationPoi.base_info;
        } else if ("default".equalsIgnoreCase(source)) {
            // 默认入口使用请求中预选的终点
            destinationPointParam.preChooseDestationPoi = info.getPreChooseDestPoi() != null ? info.getPreChooseDestPoi().base_info : null;
        } else if (addressResult != null && addressResult.getPoi() != null) {
            // 使用当前地址结果的POI
            destinationPointParam.preChooseDestationPoi =
                    addressResult.getPoi().base_info;
        }
        // 是否需要给单个终点的POI携带特殊POI打标的标签
        if (info.needSpecialPoiTag() && destinationPointParam.preChooseDestationPoi != null) {
            // Writes into a base_info object shared with destinationPoi, the request or
            // addressResult, so the tag stays on that object.
            if (TextUtils.isEmpty(destinationPointParam.preChooseDestationPoi.specialPoiTag)) {
                destinationPointParam.preChooseDestationPoi.specialPoiTag = "100";
            }
        }
        //添加接口请求来源
        destinationPointParam.requesterType = MapPoiUtils.getAppCode(info.getContext());
        PoiMapFactory.createMap(info.getContext(), info.getMapType()).fetchDestinationPointInfo(destinationPointParam, new DataCallback<DestinationPointInfo>() {
            @Override
            public void onSuccess(DestinationPointInfo destinationPointInfo) {
                // Stamping happens even when no callback was given.
                stampCurrentTime(destinationPointInfo);

                // A null reply triggers neither onSuccess nor onError.
                if (callback != null && destinationPointInfo != null) {
                    callback.onSuccess(destinationPointInfo);
                }

            }

            @Override
            public void onFailure(IOException error) {
                // A failure whose message is "Canceled" is dropped silently, with no error
                // callback.
                if (error != null && "Canceled".equals(error.getMessage())) {
                    DepartureLog.info("SearchLocationStore", "取消了请求");
                    return;
                }

                if (callback != null) {
                    // -1 is the only error code reported.
                    callback.onError(-1);
                }
            }
        });
        // Runs right after dispatch, before any reply arrives, so destinationPoi and source apply
        // to one request only; later calls see source "unknown" until it is set again.
        setDestinationPoi(null);
        verifyBusinessId("");
    }

    /**
     * One timestamp is shared by all recommended POIs and the start POI of a reply; the end POI is
     * not stamped.
     */
    public void stampCurrentTime(DestinationPointInfo destinationInfo) {
        if (destinationInfo == null) {
            return;
        }
        long now = System.currentTimeMillis();
        //时间戳
        if (!CollectionUtils.isEmpty(destinationInfo.getRecPois())) {
            for (RpcPoi poi : destinationInfo.getRecPois()) {
                poi.curTimeMills = now;
            }
        }

        if (destinationInfo.getStartPoi() != null) {
            destinationInfo.getStartPoi().curTimeMills = now;
        }
    }

    public DestationParkInfor getParkInfor() {
        return destinationInfo == null ? null : destinationInfo.parkInfor;
    }

    /**
     * @return 判断终点是否有停车信息
     */
    public boolean hasParkLine() {
        return (getParkInfor() != null) && (!TextUtils.isEmpty(getParkInfor().parkLineList));
    }

    /**
     * A null reply clears destinationInfo but keeps the old dropOffFence and recPois. A fence is
     * kept only when its fenceId is non-empty. The reply's getRecPois must be non-null, or addAll
     * throws.
     */
    public void setDestinationInfo(DestinationPointInfo destinationInfo) {
        this.destinationInfo = destinationInfo;
        if (this.destinationInfo != null) {
            if (destinationInfo.dropOffFenceInfoArray != null && !TextUtils.isEmpty(this.destinationInfo.dropOffFenceInfoArray.fenceId)) {
                dropOffFence = this.destinationInfo.dropOffFenceInfoArray;
            } else {
                dropOffFence = null;
            }
            recPois.clear();
            recPois.addAll(this.destinationInfo.getRecPois());
        }
    }

    public RpcPoi getEndPoi() {
        if (destinationInfo != null) {
            return destinationInfo.getEndPoi();
        }
        return null;
    }

    public String getLanguage() {
        if (destinationInfo != null) {
            return destinationInfo.language;
        }
        return null;
    }

    /**
     * "default" is not a search source, so it takes the request's pre-chosen destination in
     * fetchDestinationInfo.
     */
    public boolean isSearchPoiSource(){
        return "rec_poi".equals(source) || "sug_poi".equals(source) || "search_poi".equals(source);
    }

    /**
     * latLng follows the POI only when its base info is valid; otherwise, or on null, it keeps the
     * previous coordinates.
     */
    public void setAddressResult(CommonAddressResult addressResult) {
        this.addressResult = addressResult;
        if(addressResult != null && addressResult.getPoi() != null && addressResult.getPoi().isBaseInfoValid()){
            latLng = new LatLng(addressResult.getPoi().base_info.lat,addressResult.getPoi().base_info.lng);
        }
    }

}
