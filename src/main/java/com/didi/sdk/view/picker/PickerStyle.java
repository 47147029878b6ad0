package com.didi.sdk.view.picker;

/** How a picker looks: its background, the weight of its button row and the padding of its wheels (px). */
public class PickerStyle {

    public int mCarPickerBg;
    public int mBtnSpanWeight;
    public int mLinePadding;
}
