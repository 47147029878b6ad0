package com.peltelin.driver.order_serving.tripend.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltelin.driver.R;

/**
 * The bottom bar of the order pages: a left and a right button. The style says which show:
 * 0 none (the bar is hidden), 2 the left one only, any other the two.
 */
public class BottomButtonsView extends LinearLayout {

    private final TextView leftButton;
    private final TextView rightButton;

    public BottomButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.hh_main_view_bottom_buttons, this);
        leftButton = findViewById(R.id.bottom_btn_left);
        rightButton = findViewById(R.id.bottom_btn_right);
    }

    public void setStyle(int style) {
        setVisibility(style == 0 ? GONE : VISIBLE);
        rightButton.setVisibility(style == 2 ? GONE : VISIBLE);
    }

    public void setLeftButton(int textRes, View.OnClickListener listener) {
        setLeftButton(getResources().getString(textRes), listener);
    }

    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(listener);
    }

    public void setRightButton(int textRes, View.OnClickListener listener) {
        setRightButton(getResources().getString(textRes), listener);
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
    }
}
