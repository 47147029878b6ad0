/*
 * Lookup tables mapping each DataType ordinal to a small case number for switch statements:
 * FLOAT32 maps to 1, UINT8 to 2.
 */
package com.didi.aoe.extensions.support.internal.mapping;

import com.didi.aoe.extensions.support.common.DataType;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 16},
   k = 3,
   bv = {1, 0, 3}
)
public final class DataTypeWhenMappings {
    // Sized to all DataType values; ordinals never assigned keep Java's default 0, meaning no
    // matching case.
    public static final int[] $SwitchMap$com$didi$aoe$extensions$support$common$DataType = new int[DataType.values().length];
    public static final int[] $SwitchMap$com$didi$aoe$extensions$support$common$DataType$;

    static {
        $SwitchMap$com$didi$aoe$extensions$support$common$DataType[DataType.FLOAT32.ordinal()] = 1;
        $SwitchMap$com$didi$aoe$extensions$support$common$DataType[DataType.UINT8.ordinal()] = 2;
        // Second table, filled with the same two entries as the first.
        $SwitchMap$com$didi$aoe$extensions$support$common$DataType$ = new int[DataType.values().length];
        $SwitchMap$com$didi$aoe$extensions$support$common$DataType$[DataType.FLOAT32.ordinal()] = 1;
        $SwitchMap$com$didi$aoe$extensions$support$common$DataType$[DataType.UINT8.ordinal()] = 2;
    }
}
