package com.didi.sdk.view.picker;

import java.util.ArrayList;
import java.util.List;

/** One wheel of a picker: its items, each shown as its text. */
public class PickerColumn {

    public final List<Object> items = new ArrayList<>();

    public PickerColumn(List<?> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }
}
