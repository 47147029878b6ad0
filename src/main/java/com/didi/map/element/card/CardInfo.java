package com.didi.map.element.card;

import com.sdk.poibase.model.RpcPoi;

/**
 * What a map card knows of the trip: the driver's phone and the pickup point, read through
 * updateDriversInfo at the time they are asked for; null without it.
 */
public class CardInfo {
    public UpdateDriversInfo updateDriversInfo;

    public RpcPoi getPoiResult() {
        return updateDriversInfo != null ? updateDriversInfo.getDeparturePoi() : null;
    }

    public String getPhone() {
        return updateDriversInfo != null ? updateDriversInfo.getPhoneNumber() : null;
    }
}
