package com.didi.sdk.map.mappoiselect.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.didi.sdk.map.mappoiselect.hpdeparturemarker.HpDepartureMarker;

/** Holds the departure pin's view and the type of marker it shows. */
public class DepartureMarkerWrapperView extends FrameLayout {

    public HpDepartureMarker.DepartureMarkerType markerType;

    public DepartureMarkerWrapperView(Context context, HpDepartureMarker.DepartureMarkerType markerType) {
        super(context);
        this.markerType = markerType;
    }
}
