package com.didi.sdk.foundation.map.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.didi.sdk.business.api.MapServiceProvider;

/** The map view on a reserved order's card, made by the map service. */
public class ReserveOrderMapView extends FrameLayout implements MapServiceProvider.ReserveMapView {

    public ReserveOrderMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
