package com.sdk.address.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.util.ColorUtilsKt;
import com.sdk.address.util.DisplayUtil;
import com.sdk.poibase.model.RpcPoiBaseInfoTag;

import java.util.List;

/**
 * A row of a place's tags, each a small label in the tag's own text, background and border colours.
 */
public class TagLinearLayout extends LinearLayout {

    public TagLinearLayout(Context context) {
        this(context, null);
    }

    public TagLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void clear() {
        removeAllViews();
    }

    public void setTags(List<RpcPoiBaseInfoTag> tags) {
        clear();
        if (tags == null) {
            return;
        }
        for (RpcPoiBaseInfoTag tag : tags) {
            if (tag == null || TextUtils.isEmpty(tag.name)) {
                continue;
            }
            addView(createLabel(getContext(), tag));
        }
    }

    static TextView createLabel(Context context, RpcPoiBaseInfoTag tag) {
        int padding = DisplayUtil.dpToPx(context, 3);
        TextView label = new TextView(context);
        label.setText(tag.name);
        label.setSingleLine(true);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        label.setPadding(padding, 0, padding, 0);
        if (!TextUtils.isEmpty(tag.contentColor)) {
            label.setTextColor(ColorUtilsKt.parseColor(tag.contentColor));
        }
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(padding);
        if (!TextUtils.isEmpty(tag.backgroundColor)) {
            background.setColor(ColorUtilsKt.parseColor(tag.backgroundColor));
        }
        if (!TextUtils.isEmpty(tag.borderColor)) {
            background.setStroke(Math.max(1, DisplayUtil.dpToPx(context, tag.borderWidth)), ColorUtilsKt.parseColor(tag.borderColor));
        }
        label.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = padding * 2;
        label.setLayoutParams(params);
        return label;
    }
}
