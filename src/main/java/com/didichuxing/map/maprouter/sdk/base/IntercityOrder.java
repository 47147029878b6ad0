package com.didichuxing.map.maprouter.sdk.base;

/** An intercity order. */
public interface IntercityOrder extends BaseOrder {
}
