package com.didi.safety.onesdk.business;

/** Whether the business side sends the security SDK's environment info with the SDK's requests. */
public final class BusinessConfig {
    private static volatile boolean enabled = true;

    private BusinessConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
