/*
 * Caches the passenger's current destination in one process-wide instance: the chosen address
 * result and the one before it, its coordinates, the latest destination-point answer, and the
 * nearby, suggested and drop-off data taken from that answer. fetchDestinationInfo builds a
 * request from the caller's request object, location, search target and one-shot selection state,
 * clears that state, and reports the answer through a StoreCallback. Callers then store the answer
 * with setDestinationInfo or setSuggestDestinationInfo and call updateDestination, which builds a
 * CommonAddressResult and posts a modify event. The fence attached to that result is whatever was
 * stored last, so the answer must be stored first. completeRecognize resets the destination state.
 */
package com.didi.sdk.map.common.store;

import android.text.TextUtils;

import com.didi.common.map.Map;
import com.didi.common.map.MapVendor;
import com.didi.common.map.model.LatLng;
import com.didi.sdk.event.DestinationEvent;
import com.didi.sdk.event.Event;
import com.didi.sdk.logging.LoggerFactory;
import com.didi.sdk.map.common.base.model.CityModel;
import com.didi.sdk.map.common.base.model.CommonAddressResult;
import com.didi.sdk.map.common.base.model.DestinationRequest;
import com.didi.sdk.map.common.base.model.LocationInfo;
import com.didi.sdk.map.common.base.model.SearchTarget;
import com.didi.sdk.map.mappoiselect.util.MapPoiUtils;
import com.didi.sdk.store.AbstractCacheStore;
import com.didi.sdk.store.StoreCallback;
import com.didi.sdk.util.collection.CollectionUtils;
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

public class DestinationLocationStore extends AbstractCacheStore {

    private final String TAG = DestinationLocationStore.class.getSimpleName();

    /**
     * Replaced whenever a destination answer is stored: it takes the answer's fence only when that
     * fence has a non-empty fenceId, and becomes null otherwise. Every result built by
     * updateDestination carries the fence held at that moment.
     */
    private FenceInfo dropOffFence = null;

    private CommonAddressResult destinationResult;        //终点模型
    private CommonAddressResult previousDestinationResult;//上一次的终点模型
    private LatLng destinationLatLng;

    private DestinationRequest requestContext;

    /**
     * Latest destination-point answer. While it is null, the POI, park and language getters return
     * null. Both setters and the POI-less branch of updateDestination overwrite it.
     */
    private DestinationPointInfo destinationInfo;

    private List<RpcPoi> destinationPois = new ArrayList<>();
    /**
     * Read by the next fetch only when the request source is rec_poi or sug_poi, and cleared after
     * that fetch.
     */
    private RpcPoi selectedPoi;

    /**
     * 请求来源标识。（sug_poi与rec_poi视为相同）
     */
    private String requestSource = "";

    /**
     * Read by the next fetch only when the request source is "click_mode_button", and cleared
     * after that fetch.
     */
    private RpcPoi clickModePoi;

    private int recognizeTimer = 0;
    /**
     * Sent as the request's mode on every fetch. setMode changes it, and completeRecognize does
     * not reset it.
     */
    private String mode = "o";
    /** A POI was set from outside since the last destination: the pin's address is stale. */
    private boolean poiChanged;
    private CityModel city;
    /** How often the pin was drawn to a nearby point since it was last reset. */
    private int absorbCount;
    private RpcPoi dragPoi;

    public int getRecognizeTimer() {
        return recognizeTimer;
    }

    public void setRecognizeTimer(int recognizeTimer) {
        LoggerFactory.getLogger(TAG).info("setMapDragTimes--" + "mapDragTimes=" + recognizeTimer);
        this.recognizeTimer = recognizeTimer;
    }

    public void setSelectedPoi(RpcPoi poi) {
        this.selectedPoi = poi;
    }

    public RpcPoi getSelectedPoi() {
        return this.selectedPoi;
    }

    public RpcPoi getClickModePoi() {
        return clickModePoi;
    }

    public void setClickModePoi(RpcPoi clickModePoi) {
        this.clickModePoi = clickModePoi;
    }

    public void setRequestSource(String source) {
        this.requestSource = source;
    }

    /**
     * Only the returned value falls back to "unknown" for null or empty. fetchDestinationInfo and
     * isRecPoiSource read the raw field, so an empty source is sent as an empty string.
     */
    public String getRequestSource() {
        if (TextUtils.isEmpty(requestSource)) {
            return "unknown";
        }
        return requestSource;
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists.
     * The second check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static DestinationLocationStore getInstance() {
        if (requestTag == null) {
            synchronized (DestinationLocationStore.class) {
                if (requestTag == null) {
                    requestTag = new DestinationLocationStore();
                }
            }
        }
        return requestTag;
    }

    /**
     * volatile lets a thread that passes the unlocked check in getInstance see a fully constructed
     * instance, not one that is only partly built.
     */
    private static volatile DestinationLocationStore requestTag = null;

    public FenceInfo getDropOffFence() {
        return dropOffFence;
    }

    public void setDropOffFence(FenceInfo dropOffFence) {
        this.dropOffFence = dropOffFence;
    }

    private DestinationLocationStore() {
        super("framework-DestinationLocationStore");
    }

    public CommonAddressResult getDestinationResult() {
        return destinationResult;
    }

    public LatLng getDestinationLatLng() {
        return destinationLatLng;
    }

    public CommonAddressResult getPreviousDestinationResult() {
        return previousDestinationResult;
    }

    public DestinationRequest getRequestContext() {
        return requestContext;
    }

    public void setRequestContext(DestinationRequest context) {
        requestContext = context;
    }

    /**
     * 终点周边的信息点，带上本次的 searchId
     */
    public List<RpcPoi> getDestinationPois() {
        // Returns null before any answer is stored, which callers can tell apart from an empty
        // list. The searchId is written onto the stored POI objects themselves, but the list
        // returned is a fresh copy, so adding or removing items does not touch the store's list.
        if (destinationInfo == null) {
            return null;
        }
        ArrayList<RpcPoi> pois = new ArrayList<>();
        if (!CollectionUtils.isEmpty(destinationPois)) {
            for (RpcPoi p : destinationPois) {
                p.searchId = destinationInfo.searchId;
            }
            pois.addAll(destinationPois);
        }
        return pois;
    }

    /**
     * Resets only the destination, answer, POI and fence state. requestSource, selectedPoi,
     * clickModePoi, mode, city, absorbCount and requestContext stay as they were.
     */
    public void completeRecognize() {
        destinationInfo = null;

        destinationResult = null;
        destinationLatLng = null;
        previousDestinationResult = null;
        destinationPois.clear();
        suggestPois.clear();

        dropOffFence = null;
        poiChanged = false;
    }

    public void updateDestination(RpcPoi poi, boolean isUserSearch, LatLng latLng, int cityId,
                                  boolean fromChooseStart, String accKey, String operation,
                                  String source) {
        // The current result is saved before it is replaced. After updates to A and then B,
        // previous is A and current is B.
        previousDestinationResult = destinationResult;
        // poi and poi.base_info must be non-null here, or this line throws before any state but
        // the previous result has changed.
        destinationResult = new CommonAddressResult(poi, isUserSearch, poi.base_info.displayname);
        destinationResult.setLanguage(accKey);
        destinationResult.setOperation(operation);
        this.destinationLatLng = latLng;

        if (destinationResult != null) {
            destinationResult.setDisplayName(destinationResult.getName());
            destinationResult.setPoiList(destinationResult.getPoiList());
            destinationResult.setFenceInfo(dropOffFence);
            destinationResult.setSource(source);
        }
        // The result was just built from this POI, so the flag set by updatePoi no longer applies.
        poiChanged = false;
        // Event kind 1 carries the full address result. The other overload posts kind 2 with only
        // a LatLng.
        postEvent(new DestinationEvent(ACTION_MODIFY_DESTINATION_ADDRESS,
                1, destinationResult));

    }

    public void updateDestination(DestinationPointInfo info, LatLng latLng, RpcPoi searchRpcPoi,
                                  int cityId, boolean fromChooseStart, String operation, String source) {
        destinationInfo = info;
        RpcPoi poi;
        boolean isUserSearch;
        // A POI the user searched for wins over the server's destination point, and only that case
        // counts as a user search.
        if (searchRpcPoi != null) {
            poi = searchRpcPoi;
            isUserSearch = true;
        } else {
            poi = info.getDestinationPoi();
            isUserSearch = false;
        }

        // With no POI, destinationInfo has already been replaced, but the result, the previous
        // result and the stored coordinates keep their old values. Listeners get kind 2 with the
        // bare LatLng.
        if (poi == null) {
            //推荐终点，没有poi信息
            postEvent(new DestinationEvent(ACTION_MODIFY_DESTINATION_ADDRESS,
                    2, latLng));
            return;
        }
        // Saved only after the null-POI return, so a POI-less answer does not shift the previous
        // result.
        previousDestinationResult = destinationResult;
        if (info.cityId == -1) {
            LoggerFactory.getLogger("DestinationLocationStore").info("getcityid is null");
        }
        destinationResult = new CommonAddressResult(poi, isUserSearch, poi.base_info.displayname);
        destinationResult.setLanguage(info.language);

        destinationResult.setDisplayName(destinationResult.getName());
        // Unlike the first overload, the POI list comes from the server answer.
        destinationResult.setPoiList(info.getPoiList());
        destinationResult.setFenceInfo(dropOffFence);
        destinationResult.setOperation(operation);
        destinationResult.setSource(source);
        poiChanged = false;

        this.destinationLatLng = latLng;
        postEvent(new DestinationEvent(ACTION_MODIFY_DESTINATION_ADDRESS,
                1, destinationResult));
    }


    public static final String ACTION_MODIFY_DESTINATION_ADDRESS = "com.didi.passenger.ACTION_MODIFY_DESTINATION_ADDRESS";

    @Override
    public void postEvent(Event event) {
        super.postEvent(event);
    }

    /**
     * 根据终点的位置信息，请求对应的poi信息
     */
    public void fetchDestinationInfo(DestinationRequest request, LocationInfo locationInfo,
                                     SearchTarget searchTarget,
                                     final StoreCallback<DestinationPointInfo> callBack) {
        // Returns without calling the callback when the request or its context is missing, so the
        // caller waits for nothing.
        if (request == null || request.getContext() == null) {
            return;
        }

        DestinationPointParam param = new DestinationPointParam();

        param.productid = request.getProductId();
        param.accKey = request.getAccKey();

        if (null != locationInfo) {
            RpcPoiBaseInfo currentAddress = new RpcPoiBaseInfo();
            currentAddress.lat = locationInfo.latitude;
            currentAddress.lng = locationInfo.longitude;
            param.currentAddress = currentAddress;
            param.userLocAccuracy = locationInfo.accuracy;
            param.userLocProvider = locationInfo.provider;
        }

        // searchTarget.latLng must be non-null whenever searchTarget is given.
        if (null != searchTarget) {
            RpcPoiBaseInfo searchTargetAddress = new RpcPoiBaseInfo();
            searchTargetAddress.lat = searchTarget.latLng.latitude;
            searchTargetAddress.lng = searchTarget.latLng.longitude;
            param.searchTargetAddress = searchTargetAddress;
        }
        if (null != searchTarget) {
            // The default coordinate type is written back into the caller's searchTarget, so later
            // calls with the same object reuse it. With no map the type stays empty and is sent
            // that way.
            if (TextUtils.isEmpty(searchTarget.coordinateType)) {
                Map map = request.getMap();
                if (map != null) {
                    if (map.getMapVendor() == MapVendor.GOOGLE) {
                        searchTarget.coordinateType = "wgs84";
                    } else {
                        searchTarget.coordinateType = "gcj02";
                    }
                }
            }
            param.coordinateType = searchTarget.coordinateType;
        }

        param.token = request.getToken();
        param.callerId = request.getCallerId();
        param.passengerId = request.getPassengerId();
        //请求来源
        param.requestSourceType = requestSource;
        param.mode = mode;

        param.preChooseStartPoi = null != request.getPreChooseStartPoi() ? request.getPreChooseStartPoi().base_info : null;
        // Chooses the pre-chosen destination in order: the selected POI for rec_poi or sug_poi,
        // then the request's own POI for "default" (case-insensitive), then the click-mode POI,
        // then the current result's POI. With source "default" and no POI in the request, the
        // value stays null and never falls back to the current result.
        if (isRecPoiSource() && null != selectedPoi) {
            param.preChooseDestationPoi = selectedPoi.base_info;
        } else if ("default".equalsIgnoreCase(requestSource)) {
            param.preChooseDestationPoi = null != request.getPreChooseDestPoi() ? request.getPreChooseDestPoi().base_info : null;
        } else if ("click_mode_button".equals(requestSource) && null != clickModePoi) {
            param.preChooseDestationPoi = clickModePoi.base_info;
        } else if (null != destinationResult && null != destinationResult.getPoi()) {
            param.preChooseDestationPoi = destinationResult.getPoi().base_info;
        }

        // Writes the tag into the chosen base_info object itself, so the POI it came from keeps
        // the tag after this call.
        if (request.needSpecialPoiTag() && null != param.preChooseDestationPoi && TextUtils.isEmpty(param.preChooseDestationPoi.specialPoiTag)) {
            param.preChooseDestationPoi.specialPoiTag = "100";
        }

        param.requesterType = MapPoiUtils.getAppCode(request.getContext());
        // The request runs asynchronously. The one-shot fields below are already reset by the time
        // an answer arrives.
        PoiMapFactory.createMap(request.getContext(),
                request.getMapType()).fetchDestinationPointInfo(param, new DataCallback<DestinationPointInfo>() {
            @Override
            public void onSuccess(DestinationPointInfo info) {
                // Stamped before the callback so every POI the caller receives carries the time
                // the answer arrived.
                stampCurTime(info);

                // A null result is stamped safely but never forwarded, so the caller gets neither
                // onSuccess nor onError. An answer with a server error code is an error.
                if (callBack != null && info != null) {
                    if (info.errno != 0) {
                        callBack.onError(info.errno);
                    } else {
                        callBack.onSuccess(info);
                    }
                }
            }

            @Override
            public void onFailure(IOException exception) {

                // A cancelled request is only logged and the callback hears nothing. A null
                // exception or any other message becomes onError(-1).
                if (null != exception && "Canceled".equals(exception.getMessage())) {
                    LoggerFactory.getLogger("DestinationLocationStore").info("取消了请求");
                } else {
                    if (callBack != null) {
                        callBack.onError(-1);
                    }
                }
            }
        });

        //一次性
        setSelectedPoi(null);
        setClickModePoi(null);
        setRequestSource("");
    }

    /**
     * One clock reading is shared by every POI in the list and by the destination POI, so they all
     * carry the same time.
     */
    public void stampCurTime(DestinationPointInfo info) {
        if (info == null) {
            return;
        }
        long curTimeMills = System.currentTimeMillis();
        if (!CollectionUtils.isEmpty(info.getPoiList())) {
            for (RpcPoi poi : info.getPoiList()) {
                poi.curTimeMills = curTimeMills;
            }
        }
        if (info.getDestinationPoi() != null) {
            info.getDestinationPoi().curTimeMills = curTimeMills;
        }
    }

    public DestationParkInfor getParkInfor() {
        return null == destinationInfo ? null : destinationInfo.parkInfor;
    }

    /**
     * True only when there is an answer, it has park info, and that info's parkLineList is
     * non-empty.
     */
    public boolean hasParkLine() {
        return getParkInfor() != null && !TextUtils.isEmpty(getParkInfor().parkLineList);
    }

    /**
     * A null answer clears destinationInfo but leaves the fence and the POI list as they were.
     * getDestinationPois still returns null until a new answer is stored.
     */
    public void setDestinationInfo(DestinationPointInfo data) {
        destinationInfo = data;
        if (null != destinationInfo) {
            if (destinationInfo.dropOffFenceInfoArray != null
                    && !TextUtils.isEmpty(destinationInfo.dropOffFenceInfoArray.fenceId)) {
                dropOffFence = destinationInfo.dropOffFenceInfoArray;
            } else {
                dropOffFence = null;
            }
            destinationPois.clear();
            if (destinationInfo.getPoiList() != null) {
                destinationPois.addAll(destinationInfo.getPoiList());
            }
        }
    }

    public String getLanguage() {
        String language = null;
        if (null != destinationInfo) {
            language = destinationInfo.language;
        }
        return language;
    }

    /**
     * 请求来源是否为 rec_poi 或 sug_poi
     */
    public boolean isRecPoiSource() {
        // Exact, case-sensitive comparison, unlike the "default" check in fetchDestinationInfo.
        return "rec_poi".equals(requestSource)
                || "sug_poi".equals(requestSource);
    }

    /**
     * Kept apart from destinationPois, but both getters stamp their POIs with the searchId of
     * whichever answer was stored last.
     */
    private List<RpcPoi> suggestPois = new ArrayList<>();

    /**
     * Same as setDestinationInfo except that the POIs go to the suggestion list. Whichever setter
     * runs last decides destinationInfo and the fence.
     */
    public void setSuggestDestinationInfo(DestinationPointInfo data) {
        destinationInfo = data;
        if (null != destinationInfo) {
            if (destinationInfo.dropOffFenceInfoArray != null
                    && !TextUtils.isEmpty(destinationInfo.dropOffFenceInfoArray.fenceId)) {
                dropOffFence = destinationInfo.dropOffFenceInfoArray;
            } else {
                dropOffFence = null;
            }
            suggestPois.clear();
            if (destinationInfo.getPoiList() != null) {
                suggestPois.addAll(destinationInfo.getPoiList());
            }
        }
    }

    public List<RpcPoi> getSuggestPois() {
        if (destinationInfo == null) {
            return null;
        }
        ArrayList<RpcPoi> pois = new ArrayList<>();
        if (!CollectionUtils.isEmpty(suggestPois)) {
            for (RpcPoi p : suggestPois) {
                p.searchId = destinationInfo.searchId;
            }
            pois.addAll(suggestPois);
        }
        return pois;
    }

    public void clearSuggestPois() {
        if (suggestPois != null) {
            suggestPois.clear();
        }
    }

    public void clearDestinationPois() {
        if (destinationPois != null) {
            destinationPois.clear();
        }
    }

    //更新poi
    public void updatePoi(RpcPoi rpcPoi) {
        // Swaps the POI inside the current result without posting an event. With no current result
        // nothing changes, and the flag stays false.
        if (destinationResult != null) {
            destinationResult.setPoi(rpcPoi);
            poiChanged = true;
        }
    }

    public boolean isPoiChanged() {
        return poiChanged;
    }

    /** The page the request came from: its pin's bubbles and markers go under this tag. */
    public String getPageTag() {
        return requestContext == null ? null : requestContext.getMode();
    }

    public CityModel getCity() {
        return city;
    }

    public void setCity(CityModel city) {
        this.city = city;
    }

    public int getAbsorbCount() {
        return absorbCount;
    }

    public void setAbsorbCount(int absorbCount) {
        this.absorbCount = absorbCount;
    }

    /** The point the page suggests dragging the pin to. */
    public void setDragPoi(RpcPoi dragPoi) {
        this.dragPoi = dragPoi;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
