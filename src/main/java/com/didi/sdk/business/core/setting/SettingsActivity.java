package com.didi.sdk.business.core.setting;

import android.os.Bundle;

import com.didi.sdk.business.api.DriverInfoService;
import com.didi.sdk.business.core.setting.tracking.SettingTracker;
import com.didi.sdk.business.view.BaseRawActivity;
import com.didi.sdk.business.view.R;

/**
 * The settings page that SettingService opens; its button signs the driver out.
 */
public class SettingsActivity extends BaseRawActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityConfig = new ActivityConfig.Builder().setShowTitleBar(true).build();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_setting_activity_settings);
        if (titleBar != null) {
            titleBar.setTitle(R.string.hh_setting_title);
        }
        findViewById(R.id.setting_logout).setOnClickListener(v -> {
            SettingTracker.trackLogoutClick();
            DriverInfoService.getInstance().logout(true, this);
            finish();
        });
    }
}
