package com.didi.map.element.card;

import com.sdk.poibase.model.RpcPoi;

/**
 * Gives the station card the phone number and the current pickup point when it asks for them.
 */
public interface CardDataProvider {
    String getPhoneNum();

    RpcPoi getDeparturePoi();
}
