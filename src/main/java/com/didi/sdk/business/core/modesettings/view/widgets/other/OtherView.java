package com.didi.sdk.business.core.modesettings.view.widgets.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.sdk.business.core.modesettings.R;

/**
 * The order-filter section of the settings page: the order range and automatic grabbing.
 */
public class OtherView extends LinearLayout {

    public OtherView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public View getSection(Context context) {
        View section = LayoutInflater.from(context).inflate(R.layout.hh_modesettings_section_other, this, false);
        addView(section);
        return section;
    }
}
