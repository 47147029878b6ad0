package com.didi.sdk.business.core.setting.api;

import android.content.Context;

import com.didichuxing.foundation.spi.annotation.ServiceInterface;

/**
 * The service provider to operate on Setting page
 */
@ServiceInterface
public interface SettingServiceProvider {

    /**
     * The implementation is found through the service loader; see SettingService.
     */
    void openSettings(Context context);
}
