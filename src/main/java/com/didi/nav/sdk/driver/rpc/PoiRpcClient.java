/*
 * Process-wide client for PoiRpcApi, built lazily by a holder class on the first getInstance call
 * and bound to the environment-adjusted base URL; it forwards end-park-line reports to the
 * service.
 */
package com.didi.nav.sdk.driver.rpc;

import com.didi.sdk.business.api.RequestEnvService;

import android.content.Context;

import com.didi.nav.sdk.driver.data.parkline.EndParkLineResult;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.Map;

public class PoiRpcClient extends BaseRpcClient<PoiRpcApi> {
    private static Context appContext;
    private static final String BASE_URL = "https://endpoint.example";

    private PoiRpcClient(Context context) {
        super(context);
    }

    public static PoiRpcClient getInstance(Context context) {
        // Every call overwrites the stored context, but only the one present when Holder first
        // loads builds the instance.
        appContext = context.getApplicationContext();
        return Holder.INSTANCE;
    }

    @Override
    protected Class<PoiRpcApi> getServiceClass() {
        return PoiRpcApi.class;
    }

    private static class Holder {
        static final PoiRpcClient INSTANCE = new PoiRpcClient(appContext);
    }

    public void reportEndParkLine(Map<String, Object> param, Map<String, Object> header, RpcService.RpcMarker<EndParkLineResult> cb) {
        // Without a context service is null, so the report is dropped and cb never called.
        if (service != null) {
            service.reportEndParkLine(param, header, cb);
        }
    }

    /** The host is read through the server setting. */
    @Override
    protected String getBaseUrl() {
        return RequestEnvService.getInstance().withHost(BASE_URL);
    }
}
