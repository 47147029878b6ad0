package com.didi.hawiinav.bubble;

import com.didi.hawiinav.v2.request.params.RouteRequestConfig;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;

/**
 * 不重试的路线请求方式
 */
public class NoRetryRouteRequester extends RouteRequester {

    /**
     * The retry policy is set to 4, but getMaxRetry reports 0 and no error is treated as
     * retryable.
     */
    public NoRetryRouteRequester(RouteRequestParams params, RouteRequestConfig config) {
        super(params, config);
        retryPolicy.setMaxRetry(4);
    }

    @Override
    public int getMaxRetry() {
        return 0;
    }

    @Override
    void onResult(RouteRequestResult result) {

    }

    @Override
    boolean isRetryableError(int errCode) {
        return false;
    }

    @Override
    void onStart() {

    }

    @Override
    void onProgress(int status) {

    }
}
