/*
 * Singleton facade that forwards setting calls to the SettingServiceProvider found by the SPI
 * loader. The instance is built lazily through a holder class, and the delegate is looked up once
 * at that time.
 */
package com.didi.sdk.business.core.setting.api;

import android.content.Context;

import com.didichuxing.foundation.spi.ServiceLoaders;

/**
 * The service provider to operate on Setting page
 */
@SuppressWarnings("ConstantConditions")
public final class SettingService implements SettingServiceProvider {

    /**
     * Only one instance ever exists, so this lookup runs once. If it finds nothing, the field
     * stays null.
     */
    private final SettingServiceProvider delegate = ServiceLoaders.load(SettingServiceProvider.class)
            .get();

    private SettingService() {
    }

    public static final SettingService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM loads this holder on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static final class SingletonHolder {

        static final SettingService INSTANCE = new SettingService();
    }

    @Override
    public final void openSettings(Context context) {
        // Without a delegate the call quietly does nothing.
        if (delegate != null) {
            delegate.openSettings(context);
        }
    }
}
