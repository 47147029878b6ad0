package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Coordinate system of a position. The numbers are the ones the push stand-in speaks.
 */
public enum CoordinateType implements ProtoEnum {
    WGS_84(1),
    GCJ_02(2),
    BD_09(3);

    private final int value;

    CoordinateType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
