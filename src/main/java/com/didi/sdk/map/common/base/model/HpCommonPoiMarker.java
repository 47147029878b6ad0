package com.didi.sdk.map.common.base.model;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerView;
import com.didi.sdk.map.common.base.widget.CommonPoiSelectMarkerWrapperView;

import java.util.HashMap;

/**
 * The pin of a pin page: one a page (its request), made when the pin first shows and removed with
 * it. The pin stands still in the middle of the page's map, over which it is laid, so it has no
 * landing animation to wait for.
 */
public class HpCommonPoiMarker {

    public enum MarkerType {
        TYPE_NORMAL,
        TYPE_VERSION_60
    }

    private static final HashMap<DestinationRequest, HpCommonPoiMarker> MARKERS = new HashMap<>();

    private final CommonPoiSelectMarkerWrapperView markerView;

    private HpCommonPoiMarker(CommonPoiSelectMarkerWrapperView markerView) {
        this.markerView = markerView;
    }

    /** The pin stands at the map's centre, so the position it is made at is not kept. */
    public static HpCommonPoiMarker create(DestinationRequest request, com.didi.common.map.model.LatLng position,
                                           MarkerType type) {
        remove(request);
        HpCommonPoiMarker marker = new HpCommonPoiMarker(
                new CommonPoiSelectMarkerWrapperView(request.getContext(), type));
        MARKERS.put(request, marker);
        Context context = request.getContext();
        if (context instanceof Activity) {
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            if (content != null) {
                content.addView(marker.markerView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }
        return marker;
    }

    public static void remove(DestinationRequest request) {
        HpCommonPoiMarker marker = MARKERS.remove(request);
        if (marker != null && marker.markerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) marker.markerView.getParent()).removeView(marker.markerView);
        }
    }

    /** The page's pin, null while it has none. */
    public static HpCommonPoiMarker get(DestinationRequest request) {
        return MARKERS.get(request);
    }

    public CommonPoiSelectMarkerWrapperView getMarkerView() {
        return markerView;
    }

    /** The type's ordinal: 0 is the normal pin. */
    public int getMarkerType() {
        return markerView.markerType.ordinal();
    }

    public void setOnAnimationEndListener(CommonPoiSelectMarkerView.OnAnimationEndListener listener) {
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }
}
