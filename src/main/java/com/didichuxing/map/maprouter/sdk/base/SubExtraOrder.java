package com.didichuxing.map.maprouter.sdk.base;

/** An extra order picked up on the way: the wait-for-passenger page serves it. */
public interface SubExtraOrder extends ExtraOrder {
}
