package com.didi.map.sdk.assistant.nav;

import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.util.List;

/** The page the assistant runs on: its name and the route's points it shows. */
public interface PageInfo {
    String getPageName();

    RpcPoiBaseInfo getStartPoi();

    RpcPoiBaseInfo getEndPoi();

    List<RpcPoiBaseInfo> getWayPois();
}
