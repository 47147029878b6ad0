package com.didi.nav.sdk.driver.psglocation.pb;

import com.squareup.wire.ProtoEnum;

/**
 * Where a passenger's fix came from. A Wire enum of the user-location protocol.
 */
public enum LocationSource implements ProtoEnum {
    GPS(0),
    Network(1);

    private final int value;

    LocationSource(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
