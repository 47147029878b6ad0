package com.didi.sdk.map.common.base.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.didi.sdk.map.common.R;
import com.didi.sdk.map.common.base.model.HpCommonPoiMarker;

/**
 * The pin in the middle of the map: its bubbles stacked above its head. Tapping it is the page's
 * click on the pin.
 */
public class CommonPoiSelectMarkerWrapperView extends LinearLayout {

    public final HpCommonPoiMarker.MarkerType markerType;
    private final FrameLayout bubbleLayout;

    public CommonPoiSelectMarkerWrapperView(Context context, HpCommonPoiMarker.MarkerType markerType) {
        super(context);
        this.markerType = markerType;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        bubbleLayout = new FrameLayout(context);
        addView(bubbleLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ImageView pin = new ImageView(context);
        pin.setImageResource(R.drawable.destination_point_icon);
        addView(pin, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public FrameLayout getBubbleLayout() {
        return bubbleLayout;
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
