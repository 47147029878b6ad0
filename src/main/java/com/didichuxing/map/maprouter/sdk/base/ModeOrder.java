package com.didichuxing.map.maprouter.sdk.base;

/** An order served in a driving mode: 1 special, others normal. */
public interface ModeOrder extends BaseOrder {

    int getMode();
}
