package com.didichuxing.map.maprouter.sdk.base;

/** An order of a product type: 1 special, 0 and 2 normal. */
public interface TypedOrder extends BaseOrder {

    int getSubType();
}
