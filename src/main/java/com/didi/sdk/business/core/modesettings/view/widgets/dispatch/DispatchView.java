package com.didi.sdk.business.core.modesettings.view.widgets.dispatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.sdk.business.core.modesettings.R;

/**
 * The dispatch-order section of the settings page: the destination orders are taken towards.
 */
public class DispatchView extends LinearLayout {

    public DispatchView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public View getSection(Context context) {
        View section = LayoutInflater.from(context).inflate(R.layout.hh_modesettings_section_dispatch, this, false);
        addView(section);
        return section;
    }
}
