/*
 * LinearLayout subclass whose three constructors match LinearLayout's and each call initLayout,
 * which is empty, so it lays out children like a plain LinearLayout.
 */
package com.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PoiSelectCityAndAddressLinerLayout extends LinearLayout {

    public PoiSelectCityAndAddressLinerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public PoiSelectCityAndAddressLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public PoiSelectCityAndAddressLinerLayout(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
    }
}
