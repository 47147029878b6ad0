package com.didi.sdk.keyreport.history;

import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.NetManager;
import com.didi.sdk.foundation.net.NetRequest;
import com.didi.sdk.foundation.net.core.NetRequestType;

/**
 * Sends a history report (for example a finished order's trip) to the environment's server host;
 * the reply is not awaited.
 */
public final class HistoryReporter {

    static final String PATH_HISTORY = "keyreport/history";

    private HistoryReporter() {
    }

    public static void report(ReportHistoryParameter parameter) {
        NetRequest request = new NetRequest.NetRequestBuilder()
                .setRequestType(NetRequestType.POST)
                .setBaseUrl(RequestEnvService.getInstance().getServerHost())
                .setPath(PATH_HISTORY)
                .addParam("uid", parameter.userId)
                .addParam("app_key", parameter.appKey)
                .addParam("phone", parameter.phone)
                .addParam("city_id", parameter.cityId)
                .addParam("content", parameter.content)
                .addParam("source_type", parameter.sourceType)
                .build();
        NetManager.getInstance().send(request, null);
    }
}
