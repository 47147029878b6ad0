package com.didi.nav.sdk.driver.data;

/**
 * Where a navigation was started from, as its code is reported.
 */
public enum NavSource {
    /** A trip page's own navigation. */
    NORMAL_NAV(1);

    private final int code;

    NavSource(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
