/*
 * Registered as a service provider for the availability checker. It reports availability by asking
 * the settings loader instance for the given context whether Apollo is enabled.
 */
package com.didi.map.setting.sdk.spi;

import android.content.Context;

import com.didi.map.setting.sdk.SettingsLoader;

@com.didichuxing.foundation.spi.annotation.ServiceProvider(value = com.weltetor.loc.transfer.adapter.AvailabilityChecker.class)
public class ApolloFlagProvider implements com.weltetor.loc.transfer.adapter.AvailabilityChecker {

    @Override
    public boolean isAvailable(Context applicationContext) {
        return SettingsLoader.getInstance(applicationContext).isApolloEnabled();
    }

}
