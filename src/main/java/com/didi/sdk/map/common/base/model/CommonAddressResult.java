package com.didi.sdk.map.common.base.model;

import com.didi.common.map.model.LatLng;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The place under the map pin once it is resolved: the POI, whether the front end chose it
 * (absorbed or clicked) rather than the reverse-geocode server, the text shown, and what came
 * with it (recommended destinations, the drop-off fence, the POI list of the card).
 */
public class CommonAddressResult implements Serializable {

    public RpcPoi rpcPoi;
    private boolean frontend;
    private String displayName;
    private String language;
    private String searchId;
    private String operation;
    private String source;
    private String cardType;
    private String chooseDestSugUid;
    private String addressTag;
    private LatLng latLng;
    private RpcPoi endPoi;
    private FenceInfo fenceInfo;
    private List<String> geofenceTags;
    public List<RpcPoi> poiList = new ArrayList<>();
    private List<RpcPoi> recommendDestinations = new ArrayList<>();

    public CommonAddressResult(RpcPoi poi, boolean frontend, String displayName) {
        this.rpcPoi = poi;
        this.frontend = frontend;
        this.displayName = displayName;
        if (poi != null && poi.base_info != null) {
            latLng = new LatLng(poi.base_info.lat, poi.base_info.lng);
        }
    }

    public RpcPoi getAddress() {
        return rpcPoi;
    }

    public RpcPoi getPoi() {
        return rpcPoi;
    }

    public RpcPoi getRpcPoi() {
        return rpcPoi;
    }

    public void setPoi(RpcPoi poi) {
        this.rpcPoi = poi;
    }

    public boolean isFrontend() {
        return frontend;
    }

    /** The POI's own display name, before any text the page put in its place. */
    public String getName() {
        return rpcPoi != null && rpcPoi.base_info != null ? rpcPoi.base_info.displayname : null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChooseDestSugUid(String chooseDestSugUid) {
        this.chooseDestSugUid = chooseDestSugUid;
    }

    public String getChooseDestSugUid() {
        return chooseDestSugUid;
    }

    public void setAddressTag(String addressTag) {
        this.addressTag = addressTag;
    }

    public String getAddressTag() {
        return addressTag;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public RpcPoi getEndPoi() {
        return endPoi;
    }

    public void setEndPoi(RpcPoi endPoi) {
        this.endPoi = endPoi;
    }

    public FenceInfo getFenceInfo() {
        return fenceInfo;
    }

    public void setFenceInfo(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    public void setDropOffFence(FenceInfo fenceInfo) {
        this.fenceInfo = fenceInfo;
    }

    public void setGeofenceTags(List<String> geofenceTags) {
        this.geofenceTags = geofenceTags;
    }

    public List<String> getGeofenceTags() {
        return geofenceTags;
    }

    public List<RpcPoi> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<RpcPoi> poiList) {
        this.poiList = poiList != null ? poiList : new ArrayList<RpcPoi>();
    }

    /** The destinations recommended around this place; the list the cards show and may extend. */
    public List<RpcPoi> getRecommendDestinations() {
        return recommendDestinations;
    }

    public void setRecPois(List<RpcPoi> pois) {
        this.recommendDestinations = pois != null ? new ArrayList<>(pois) : new ArrayList<RpcPoi>();
    }
}
