package com.didi.sdk.keyreport;

/**
 * Names shared by the key report and its hosts.
 */
public final class ReportConstants {

    /** Broadcast once a report is sent, so that the page that opened it closes. */
    public static final String ACTION_CLOSE_REPORT = "com.didi.sdk.keyreport.ACTION_CLOSE_REPORT";

    /** The API path on the environment's server host. */
    static final String PATH_REPORT = "keyreport/report";

    private ReportConstants() {
    }
}
