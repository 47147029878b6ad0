package com.didi.sdk.business.core.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.core.setting.api.SettingServiceProvider;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

/**
 * The settings service that SettingService loads: it opens the settings page.
 */
@ProcedureDeclaration(value = SettingServiceProvider.class)
public class SettingServiceImpl implements SettingServiceProvider {

    @Override
    public void openSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
