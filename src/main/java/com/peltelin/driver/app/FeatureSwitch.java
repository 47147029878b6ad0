package com.peltelin.driver.app;

/**
 * Build-time feature switches of this app.
 */
public final class FeatureSwitch {

    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    /** Feedback and the other optional features are on in this build. */
    public boolean isEnabled() {
        return true;
    }

    /** The privacy prompt is required before the app's services start. */
    public boolean isPrivacyEnabled() {
        return true;
    }
}
