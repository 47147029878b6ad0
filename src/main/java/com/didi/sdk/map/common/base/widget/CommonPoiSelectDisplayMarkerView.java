package com.didi.sdk.map.common.base.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.map.common.R;

/** The drop-off point drawn on the map: its icon with the place's name beside it. */
public class CommonPoiSelectDisplayMarkerView extends LinearLayout {

    private final TextView name;

    public CommonPoiSelectDisplayMarkerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.destination_point_icon);
        addView(icon);
        name = new TextView(context);
        name.setTextColor(context.getResources().getColor(R.color.destination_poi_name));
        addView(name);
    }

    public void setPoiDisplayName(String displayName) {
        name.setText(displayName);
    }
}
