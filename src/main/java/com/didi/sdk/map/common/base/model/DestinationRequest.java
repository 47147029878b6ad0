package com.didi.sdk.map.common.base.model;

import android.content.Context;

import com.didi.common.map.Map;
import com.sdk.poibase.model.RpcPoi;

/**
 * What the destination page hands the location stores to ask the POI server for the place under
 * the pin: the page's context and map, who asks (product, key, token, caller, passenger), the
 * start and destination chosen before, and whether the chosen destination is to be tagged as a
 * special POI.
 */
public class DestinationRequest {

    private final Context context;
    private final Map map;
    public int productId;
    public String accKey;
    public String token;
    public String callerId;
    public String passengerId;
    public RpcPoi preChooseStartPoi;
    public RpcPoi preChooseDestPoi;
    public boolean needSpecialPoiTag;
    /** Handed to the POI SDK's factory as its init flag. */
    public boolean mapType;

    public DestinationRequest(Context context, Map map) {
        this.context = context;
        this.map = map;
    }

    public Context getContext() {
        return context;
    }

    public Map getMap() {
        return map;
    }

    public int getProductId() {
        return productId;
    }

    public String getAccKey() {
        return accKey;
    }

    public String getToken() {
        return token;
    }

    public String getCallerId() {
        return callerId;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public RpcPoi getPreChooseStartPoi() {
        return preChooseStartPoi;
    }

    public RpcPoi getPreChooseDestPoi() {
        return preChooseDestPoi;
    }

    public boolean needSpecialPoiTag() {
        return needSpecialPoiTag;
    }

    public boolean getMapType() {
        return mapType;
    }
}
