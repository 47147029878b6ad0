/*
 * Pairs a chosen POI with its parent POI and gives each one's base_info through getters that
 * tolerate missing parts.
 */
package com.sdk.poibase.model.search;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;

import java.io.Serializable;

public class RpcPoiWithParent implements Serializable {

    private static final long serialVersionUID = 1636134742927150084L;
    public RpcPoi currentPoi;
    public RpcPoi parentPoi;

    /**
     * 获取当前的地址信息
     */
    public RpcPoiBaseInfo getCurrentBaseInfo() {
        // Returns null when either currentPoi or its base_info is missing, so callers need only
        // one null check.
        RpcPoiBaseInfo baseInfo = null;
        if (currentPoi != null && currentPoi.base_info != null) {
            baseInfo = currentPoi.base_info;
        }
        return baseInfo;
    }

    /**
     * 获取父地址信息
     */
    public RpcPoiBaseInfo getParentBaseInfo() {
        // Same rule for the parent: null unless both parentPoi and its base_info are set.
        RpcPoiBaseInfo parentBaseInfo = null;
        if (parentPoi != null && parentPoi.base_info != null) {
            parentBaseInfo = parentPoi.base_info;
        }
        return parentBaseInfo;
    }
}
