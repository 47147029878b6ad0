package com.didichuxing.map.maprouter.sdk.base;

/** A service order shown on the map without guidance. */
public interface ServiceOrder extends BaseOrder {
}
