/*
 * Reports this feature as enabled: isEnabled returns true with no conditions.
 */
package com.didichuxing.security.face;

public class FaceEnabledCheck {
    public static boolean isEnabled() {
        return true;
    }
}
