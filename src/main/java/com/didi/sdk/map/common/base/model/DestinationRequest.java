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
    /** The page the pin serves; its bubbles are looked up under this tag. */
    public String mode;
    public String phone;
    public boolean globalRequest;
    public RpcPoi endPoi;
    public boolean hideMarkupTag;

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

    public String getMode() {
        return mode;
    }

    /** How a pin page builds its request: who asks, and the start and end chosen before. */
    public static class Builder {
        private final DestinationRequest request;

        public Builder(Context context, Map map, int productId, String accKey, String mode) {
            request = new DestinationRequest(context, map);
            request.productId = productId;
            request.accKey = accKey;
            request.mode = mode;
        }

        public Builder token(String token) {
            request.token = token;
            return this;
        }

        public Builder uid(String uid) {
            request.passengerId = uid;
            return this;
        }

        public Builder phone(String phone) {
            request.phone = phone;
            return this;
        }

        public Builder globalRequest(boolean globalRequest) {
            request.globalRequest = globalRequest;
            return this;
        }

        public Builder startPoi(RpcPoi poi) {
            request.preChooseStartPoi = poi;
            return this;
        }

        public Builder endPoi(RpcPoi poi) {
            request.endPoi = poi;
            return this;
        }

        public Builder destinationPoi(RpcPoi poi) {
            request.preChooseDestPoi = poi;
            return this;
        }

        public Builder callerId(String callerId) {
            request.callerId = callerId;
            return this;
        }

        public Builder hideMarkupTag(boolean hide) {
            request.hideMarkupTag = hide;
            return this;
        }

        public DestinationRequest build() {
            return request;
        }
    }
}
