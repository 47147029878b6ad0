/*
 * Declares read-only accessors for an order: its id and number, type and level, boolean flags,
 * destination name, passenger count, city, service type, start and end map points, and whether it
 * has ended.
 */
package com.didi.sdk.business.core.broadorder.api.spec;

import com.didi.sdk.business.api.MapServiceProvider;

public interface BroadOrder {

    int KIND_TWO = 2;

    String getOrderId();
    String getOrderNo();

    int getOrderType();
    int getLevel();
    boolean isSpecial();
    boolean isUrgent();
    boolean isRoundTrip();
    boolean isShared();
    boolean isReserved();
    boolean isCancelable();
    boolean isForcePlay();
    String getDestinationName();
    int getPassengerCount();
    int getCityId();
    int getServiceType();
    MapServiceProvider.Poi getStartPoi();
    MapServiceProvider.Poi getEndPoi();

    boolean isEnded();
}
