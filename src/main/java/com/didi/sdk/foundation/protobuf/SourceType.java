package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Which app a message comes from. The numbers are the ones the push stand-in speaks.
 */
public enum SourceType implements ProtoEnum {
    SourceTypeHxz(1),
    SourceTypeRalterix(2);

    private final int value;

    SourceType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
