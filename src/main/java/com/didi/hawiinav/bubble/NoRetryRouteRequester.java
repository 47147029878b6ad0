/*
 * RouteRequester variant that sends a route request once; its result, pre-request and retry hooks
 * do nothing.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.v2.request.params.NaviRequestParams;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;

/**
 * 不重试的路线请求方式
 */
public class NoRetryRouteRequester extends RouteRequester {

    /**
     * getMaxRetry reports 0 and no error is treated as retryable.
     */
    public NoRetryRouteRequester(RouteRequestParams params, NaviRequestParams config) {
        super(params, config);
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
    void beforeRequest() {

    }

    /**
     * With no retries and no retryable errors there is nothing to handle here, so the hook stays
     * empty.
     */
    @Override
    void onRetry(int status) {

    }
}
