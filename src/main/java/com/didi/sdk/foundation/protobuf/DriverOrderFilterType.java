package com.didi.sdk.foundation.protobuf;

import com.squareup.wire.ProtoEnum;

/**
 * Why a pushed order was filtered out for the driver. The numbers are the ones the push stand-in speaks.
 */
public enum DriverOrderFilterType implements ProtoEnum {
    DriverOrderFilterType_NewOrder(1),
    DriverOrderFilterType_AssignOtherStrived(2),
    DriverOrderFilterType_Offline(3),
    DriverOrderFilterType_OnCalling(4),
    DriverOrderFilterType_OnSettingMode(5),
    DriverOrderFilterType_ViewCanNotShowOrder(6);

    private final int value;

    DriverOrderFilterType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
