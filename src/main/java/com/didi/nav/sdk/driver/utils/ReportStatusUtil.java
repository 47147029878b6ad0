package com.didi.nav.sdk.driver.utils;

import android.content.Context;

import com.didi.hawaii.net.NetUtil;
import com.didi.sdk.business.api.RequestEnvService;

/**
 * Sends the driver's encoded status over HTTP when the long connection can't carry it.
 */
public final class ReportStatusUtil {

    private static final String REPORT_URL = "https://endpoint.example/navi/v1/driver/status";

    private ReportStatusUtil() {
    }

    /** Posts to the status service, whose host is read through the server setting. */
    public static void report(Context context, byte[] status) throws Exception {
        NetUtil.doPost(RequestEnvService.getInstance().withHost(REPORT_URL), status);
    }
}
