package com.didi.sdk.business.core.modesettings.view;

import android.os.Bundle;

import com.didi.sdk.business.core.modesettings.view.modesetting.ModeSettingFragment;
import com.didi.sdk.business.view.BaseRawActivity;

/**
 * Hosts the listening-mode settings dialog; it finishes when the dialog goes.
 */
public class ModeSettingActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ModeSettingFragment.newInstance().show(getSupportFragmentManager(), "ModeSettingFragment");
        }
    }
}
