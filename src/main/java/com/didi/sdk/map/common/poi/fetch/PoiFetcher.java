package com.didi.sdk.map.common.poi.fetch;

import com.sdk.poibase.model.RpcPoi;

/** Fetching a POI for the pickup pin page: who is told the POI once it is there. */
public final class PoiFetcher {

    private PoiFetcher() {
    }

    public interface PoiResultListener {
        void onPoiResult(RpcPoi poi);
    }
}
