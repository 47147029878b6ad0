package com.sdk.address;

import android.content.Context;

import com.sdk.address.address.DidiAddressTheme;

/**
 * The address SDK's entry for hosts and its own pages: hands out the launcher that opens the
 * pages, with the default look or with a given theme.
 */
public final class AddressSdk {

    private static final AddressLauncher DEFAULT = new AddressLauncherImpl();

    private AddressSdk() {
    }

    public static AddressLauncher getInstance(Context context) {
        return DEFAULT;
    }

    /** A launcher whose pages carry theme under "extraTheme" and use its page animations. */
    public static AddressLauncher getInstance(Context context, DidiAddressTheme theme) {
        return new AddressLauncherImpl(theme);
    }
}
