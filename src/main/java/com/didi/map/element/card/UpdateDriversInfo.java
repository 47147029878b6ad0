package com.didi.map.element.card;

import com.sdk.poibase.model.RpcPoi;

/**
 * Gives a card the driver's phone and the current pickup point when the card asks for them.
 */
public interface UpdateDriversInfo {
    String getPhoneNumber();

    RpcPoi getDeparturePoi();
}
