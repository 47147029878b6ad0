package com.didichuxing.map.maprouter.sdk.base;

/** A hitch (car-pool) order. */
public interface HitchOrder extends BaseOrder {
}
