package com.didi.sdk.event;

/**
 * A change of the departure address: type 1 carries the address, type 2 only the coordinate.
 */
public class DepartureEvent extends DefaultEvent {

    public DepartureEvent(String action, int type, Object data) {
        super(action, type, data);
    }
}
