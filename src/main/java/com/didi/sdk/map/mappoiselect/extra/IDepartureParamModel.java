package com.didi.sdk.map.mappoiselect.extra;

import android.content.Context;

import com.didi.common.map.Map;

/** What the page that hosts the departure pin tells: its map, and its trip for tracking. */
public interface IDepartureParamModel {
    String getPassengerId();

    String getPhone();

    String getProduct();

    Context getContext();

    Map getMap();

    String getBizId();

    String getProductId();
}
