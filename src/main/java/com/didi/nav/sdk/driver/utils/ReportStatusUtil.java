package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.hawaii.net.NetUtil;

/**
 * Sends the driver's encoded status over HTTP when the long connection can't carry it.
 */
public final class ReportStatusUtil {

    private static volatile String reportUrl = "https://endpoint.example/navi/v1/driver/status";

    private ReportStatusUtil() {
    }

    /** Points the status report at another server. */
    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    public static void report(Context context, byte[] status) throws Exception {
        NetUtil.doPost(reportUrl, status);
    }
}
