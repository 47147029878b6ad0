package com.didi.sdk.event;

/**
 * A change of the destination address: type 1 carries the address, type 2 only the coordinate.
 */
public class DestinationEvent extends DefaultEvent {

    public DestinationEvent(String action, int type, Object data) {
        super(action, type, data);
    }
}
