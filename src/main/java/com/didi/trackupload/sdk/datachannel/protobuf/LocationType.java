package com.didi.trackupload.sdk.datachannel.protobuf;

import com.squareup.wire.ProtoEnum;

/** Where a track point comes from. */
public enum LocationType implements ProtoEnum {
    LOC_GPS(0),
    LOC_NET(1),
    LOC_OTHER(2);

    private final int value;

    LocationType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
