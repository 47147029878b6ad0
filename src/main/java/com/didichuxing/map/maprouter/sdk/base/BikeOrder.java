package com.didichuxing.map.maprouter.sdk.base;

/** A bike order. */
public interface BikeOrder extends BaseOrder {
}
