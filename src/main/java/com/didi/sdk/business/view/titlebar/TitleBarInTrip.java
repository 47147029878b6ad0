package com.didi.sdk.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The title row of the in-trip pages, set up from their layouts.
 */
public class TitleBarInTrip extends TitleBar {

    public TitleBarInTrip(Context context) {
        super(context);
    }

    public TitleBarInTrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
