package com.didi.map.sdk.assistant.orange;

import com.sdk.poibase.model.RpcPoiBaseInfo;

/** A place the driver picked from the assistant's list. */
public class PoiItem {
    public RpcPoiBaseInfo poi;
}
