/*
 * Holds a lookup table from each ViewType ordinal to a branch number: NOMAl_VIEW gives 1, NAV_VIEW
 * gives 2, and any other ViewType value keeps the default of 0.
 */
package com.peltelin.driver.order_serving.serving.component.subpassengerinfo.view;

import com.peltelin.driver.order_serving.serving.component.subpassengerinfo.ViewType;

import kotlin.Metadata;

/**
 * ViewType 到 when 分支序号的映射
 */
@Metadata(bv = {1, 0, 3}, k = 3, mv = {1, 1, 16})
public final class ViewTypeSwitchMap {
    // Sized to the full enum, so every ordinal is a valid index, even for values that have no
    // branch.
    public static final int[] $SwitchMap$com$peltelin$driver$order_serving$serving$component$subpassengerinfo$ViewType = new int[ViewType.values().length];

    static {
        $SwitchMap$com$peltelin$driver$order_serving$serving$component$subpassengerinfo$ViewType[ViewType.NOMAl_VIEW.ordinal()] = 1;
        $SwitchMap$com$peltelin$driver$order_serving$serving$component$subpassengerinfo$ViewType[ViewType.NAV_VIEW.ordinal()] = 2;
    }
}
