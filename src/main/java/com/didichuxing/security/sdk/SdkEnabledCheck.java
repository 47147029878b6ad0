/*
 * Reports the SDK as enabled: isEnabled returns true with no conditions.
 */
package com.didichuxing.security.sdk;

public class SdkEnabledCheck {
    public static boolean isEnabled() {
        return true;
    }
}
