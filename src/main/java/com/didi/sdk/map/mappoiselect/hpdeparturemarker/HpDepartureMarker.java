package com.didi.sdk.map.mappoiselect.hpdeparturemarker;

import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerView;
import com.didi.sdk.map.mappoiselect.widget.DepartureMarkerWrapperView;

/**
 * The departure pin in the middle of the map: its view, of one of the marker types, and who is
 * told the next time it shows.
 */
public class HpDepartureMarker {

    public enum DepartureMarkerType {
        TYPE_NORMAL,
        TYPE_VERSION_60
    }

    private final DepartureMarkerWrapperView markerView;
    private DepartureMarkerView.OnShownListener onShownListener;

    public HpDepartureMarker(DepartureMarkerWrapperView markerView) {
        this.markerView = markerView;
    }

    public DepartureMarkerWrapperView getMarkerView() {
        return markerView;
    }

    public void setOnShownListener(DepartureMarkerView.OnShownListener listener) {
        this.onShownListener = listener;
    }

    /** The pin has shown: the listener set last is told once. */
    public void onShown() {
        DepartureMarkerView.OnShownListener listener = onShownListener;
        onShownListener = null;
        if (listener != null) {
            listener.onShown();
        }
    }
}
