package com.didi.sdk.event;

/**
 * A change of the store's address: type 1 carries the address, type 2 only the coordinate.
 */
public class StoreEvent extends DefaultEvent {

    public StoreEvent(String action, int type, Object data) {
        super(action, type, data);
    }
}
