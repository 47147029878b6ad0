/*
 * Declares a POI result callback, which takes either a full object or an id, and a static getCode
 * that just calls SelfNaviActivity.finishNavi.
 */
package com.didi.nav.driving.sdk.api;

import com.didi.nav.driving.sdk.navi.SelfNaviActivity;
import com.sdk.poibase.model.RpcPoiBaseInfo;

public class DriverApi {

    static final String tag = "DidiDriverApi";

    public interface PoiCallback {

        void onPoiResult(RpcPoiBaseInfo poi);

        void onPoiResult(String poiId);
    }

    public static void getCode() {
        SelfNaviActivity.finishNavi();
    }
}
