package com.peltelin.driver.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

/**
 * Reads the system settings.
 */
public final class SettingsHelper {

    private SettingsHelper() {
    }

    /** The value of a Settings.Secure entry, read through the given resolver. */
    public static String getSecureString(Context context, ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }
}
