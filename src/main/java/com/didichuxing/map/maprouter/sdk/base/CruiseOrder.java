package com.didichuxing.map.maprouter.sdk.base;

/** A cruise: the driver drives without an order to serve. */
public interface CruiseOrder extends BaseOrder {
}
