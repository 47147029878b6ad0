package com.didi.sdk.foundation.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.sdk.business.api.MapServiceProvider;

/** The map view on a broadcast order's card, made by the map service. */
public class BroadOrderMapView extends FrameLayout implements MapServiceProvider.BroadMapView {

    public BroadOrderMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
