package com.didi.sdk.map.mappoiselect.model;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.poi.FenceInfo;
import com.sdk.poibase.model.poi.StationV2Info;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pickup point the pin settled on: the POI, whether the front end chose it (absorbed or
 * clicked) rather than the reverse-geocode server, the name shown, and what the reverse lookup
 * brought with it (search id, fences, station info and card options, hotspot tips).
 */
public class DepartureAddress implements Serializable {

    private RpcPoi address;
    private final boolean frontend;
    private String displayName;
    private String source;
    private String searchId;
    private List<FenceInfo> fenceInfoList = new ArrayList<>();
    private StationV2Info stationInfo;
    private int stationCardExpandType;
    private String mapHotspotTips;
    private String moveReason;
    private String adsorbType;

    public DepartureAddress(RpcPoi address, boolean frontend, String displayName) {
        this.address = address;
        this.frontend = frontend;
        this.displayName = displayName;
        if (address != null) {
            this.searchId = address.searchId;
        }
    }

    public RpcPoi getAddress() {
        return address;
    }

    public boolean isFrontend() {
        return frontend;
    }

    /** A POI with coordinates. */
    public boolean isValid() {
        return address != null && address.isBaseInfoValid();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public List<FenceInfo> getFenceInfoList() {
        return fenceInfoList;
    }

    public void setFenceInfoList(List<FenceInfo> fenceInfoList) {
        this.fenceInfoList = fenceInfoList != null ? fenceInfoList : new ArrayList<FenceInfo>();
    }

    public StationV2Info getStationInfo() {
        return stationInfo;
    }

    public void setStationInfo(StationV2Info stationInfo) {
        this.stationInfo = stationInfo;
    }

    public int getStationCardExpandType() {
        return stationCardExpandType;
    }

    public void setStationCardExpandType(int type) {
        this.stationCardExpandType = type;
    }

    public String getMapHotspotTips() {
        return mapHotspotTips;
    }

    public void setMapHotspotTips(String tips) {
        this.mapHotspotTips = tips;
    }

    public String getMoveReason() {
        return moveReason;
    }

    public void setMoveReason(String moveReason) {
        this.moveReason = moveReason;
    }

    public String getAdsorbType() {
        return adsorbType;
    }

    public void setAdsorbType(String adsorbType) {
        this.adsorbType = adsorbType;
    }
}
