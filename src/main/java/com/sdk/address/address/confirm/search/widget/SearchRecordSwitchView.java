package com.sdk.address.address.confirm.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.address.R;

/**
 * The "keep my search history" row of the search lists: a label and an on/off switch. A tap on
 * the switch goes to the listener, which decides the new state and sets it.
 */
public class SearchRecordSwitchView extends LinearLayout {

    private final ImageView switchView;
    private boolean switchOn;

    public SearchRecordSwitchView(Context context) {
        this(context, null);
    }

    public SearchRecordSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        TextView label = new TextView(context);
        label.setText(R.string.poi_one_address_search_record);
        label.setTextColor(getResources().getColor(R.color.poi_one_address_text_normal));
        addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        switchView = new ImageView(context);
        switchView.setContentDescription(context.getString(R.string.poi_one_address_search_record));
        addView(switchView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setSwitchBtn(false);
    }

    public void setSwitchBtn(boolean on) {
        switchOn = on;
        switchView.setImageResource(on ? R.drawable.poi_one_address_backup_server_on
                : R.drawable.poi_one_address_backup_server_off);
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setOnSwitchListener(OnClickListener listener) {
        switchView.setOnClickListener(listener);
    }
}
