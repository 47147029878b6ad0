package com.didi.sdk.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A screen's title row: an optional back button and the title.
 */
public class TitleBar extends LinearLayout {

    private final TextView backView;
    private final TextView titleView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        backView = new TextView(context);
        backView.setText("<");
        backView.setPadding(0, 0, padding, 0);
        backView.setVisibility(GONE);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        addView(backView);
        addView(titleView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void setBackVisible(boolean visible) {
        backView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitleHasBack(String title, View.OnClickListener backListener) {
        setTitle(title);
        setBackVisible(true);
        setOnBackClickListener(backListener);
    }
}
