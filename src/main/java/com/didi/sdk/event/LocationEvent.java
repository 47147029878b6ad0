package com.didi.sdk.event;

/**
 * A change of the location address: type 1 carries the address, type 2 only the coordinate.
 */
public class LocationEvent extends DefaultEvent {

    public LocationEvent(String action, int type, Object data) {
        super(action, type, data);
    }
}
