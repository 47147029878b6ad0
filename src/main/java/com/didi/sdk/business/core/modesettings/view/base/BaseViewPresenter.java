package com.didi.sdk.business.core.modesettings.view.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.didi.sdk.business.core.modesettings.R;
import com.didi.sdk.business.core.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.core.modesettings.model.OtherData;
import com.didi.sdk.business.core.modesettings.model.RealItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of a mode-setting page: fills the sections bound to it from the listening mode and
 * writes the driver's changes back into that same mode.
 */
public abstract class BaseViewPresenter {

    protected final Context context;
    private final List<View> sections = new ArrayList<>();

    protected BaseViewPresenter(Context context) {
        this.context = context;
    }

    public void bindSection(View section) {
        sections.add(section);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void fillSections(ListenModeResponse response) {
        if (response == null || response.data == null) {
            return;
        }
        for (View section : sections) {
            TextView dest = section.findViewById(R.id.mode_setting_dest_value);
            if (dest != null) {
                RealItems.RealDest realDest = response.getDest();
                boolean hasAddress = realDest != null && realDest.destSetBoxData != null
                        && realDest.destSetBoxData.addrInfo != null;
                dest.setText(hasAddress ? realDest.destSetBoxData.addrInfo.value : null);
            }
            final OtherData filter = response.data.fiterOrder;
            if (filter == null) {
                continue;
            }
            TextView level = section.findViewById(R.id.mode_setting_receive_level);
            if (level != null) {
                level.setText(filter.receiveLevel);
            }
            CompoundButton autoGrab = section.findViewById(R.id.mode_setting_auto_grab);
            if (autoGrab != null) {
                autoGrab.setChecked(filter.autoGrabFlag == 1);
                autoGrab.setOnCheckedChangeListener((button, checked) -> filter.autoGrabFlag = checked ? 1 : 0);
            }
        }
    }
}
