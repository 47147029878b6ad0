package com.sdk.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sdk.poibase.model.RpcPoiBaseInfoTag;

import java.util.List;

/**
 * The lines that stop at a transit place, one label each, under the place's address.
 */
public class TransitLinearLayout extends LinearLayout {

    public TransitLinearLayout(Context context) {
        this(context, null);
    }

    public TransitLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void clear() {
        removeAllViews();
    }

    public void setTransits(List<RpcPoiBaseInfoTag> transits) {
        clear();
        if (transits == null) {
            return;
        }
        for (RpcPoiBaseInfoTag transit : transits) {
            if (transit != null && !TextUtils.isEmpty(transit.name)) {
                addView(TagLinearLayout.createLabel(getContext(), transit));
            }
        }
    }
}
