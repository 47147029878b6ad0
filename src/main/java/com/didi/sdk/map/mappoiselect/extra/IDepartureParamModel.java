package com.didi.sdk.map.mappoiselect.extra;

/** What the page that hosts the departure pin tells about its trip, for tracking. */
public interface IDepartureParamModel {
    String getPassengerId();

    String getPhone();

    String getProduct();
}
