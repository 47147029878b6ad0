/*
 * Supplies the layout resource id used to inflate each item.
 */
package com.didi.sdk.fastframe.view.adapter;

public interface GroupedItem {

    int getLayoutId();
}
