package com.didi.sdk.view.dialog;

/**
 * What an alert shows beside its text.
 */
public final class AlertController {

    private AlertController() {
    }

    /** The icon of an alert. */
    public enum IconType {
        INFO
    }
}
