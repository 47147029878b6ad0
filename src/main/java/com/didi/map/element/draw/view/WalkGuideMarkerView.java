package com.didi.map.element.draw.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The label of a walk-guide point on the map: the point's name on a white pill.
 */
public class WalkGuideMarkerView extends TextView {

    public WalkGuideMarkerView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(Color.parseColor("#FF333333"));
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    public void setPoiDisplayname(String name) {
        setText(name);
    }
}
