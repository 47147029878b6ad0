package com.peltelin.driver.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of the control panel's go-online and go-offline buttons.
 */
public class RideTextView extends AppCompatTextView {

    public RideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
