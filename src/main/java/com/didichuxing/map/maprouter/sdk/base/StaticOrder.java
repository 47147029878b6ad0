package com.didichuxing.map.maprouter.sdk.base;

/** An order shown on the map without guidance (a played-back order). */
public interface StaticOrder extends BaseOrder {
}
