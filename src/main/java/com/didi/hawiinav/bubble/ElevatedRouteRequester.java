/*
 * Runs a route request with no retries and a 5-second timeout. The result goes to the caller's
 * RequestListener and, when the base class has a listener, to routeListener as navigation-state
 * events. beforeRequest posts the timeout and onResult removes it. When the timeout fires, it
 * calls onResult itself with error code 90004 and then sets timedOut, so a real result arriving
 * later is dropped for both listeners.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.ParseUtils;
import com.didi.hawiinav.v2.request.params.NaviRequestParams;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;
import com.didi.navi.outer.navigation.NavigationStateWrapper;
import com.didi.navi.outer.navigation.RouteRequestCallbacks;

/**
 * 带超时处理的路线请求，超时后不再回调后续结果
 */
public class ElevatedRouteRequester extends RouteRequester {

    /**
     * The caller's listener gets onRequestStart on every request and onRequestFinish unless the
     * timeout has already reported.
     */
    private RouteRequestCallbacks.RequestListener listener;
    private final Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            // onResult runs before timedOut is set, so the synthetic 90004 result still goes
            // through the normal reporting path; with the two lines swapped, the timeout would be
            // reported to no one.
            onResult(new RouteRequestResult(null, String.valueOf(90004), ""));
            timedOut = true;
        }
    };

    /**
     * Counts results passed on to routeListener; the check in onResult lets only the first one
     * through.
     */
    private int retryCount = 0;
    private boolean timedOut = false;

    public ElevatedRouteRequester(RouteRequestParams params,
                                  NaviRequestParams config,
                                  RouteRequestCallbacks.RequestListener listener) {
        super(params, config);
        naviParams.setRequestType(8);
        this.listener = listener;
    }

    @Override
    void beforeRequest() {
        HWLog.log("req", "ElevatedRouteRequester onStart");
        if (hasListener()) {
            // The timeout is armed only when there is a routeListener, so without one a result is
            // never cut off.
            handler.postDelayed(timeoutRunnable, getTimeoutMs());
            routeListener.onRouteRequestStart(buildWrapper());
        }
        listener.onRequestStart(0);
    }

    @Override
    void onRetry(int retryCount) {
        HWLog.log("req", "ElevatedRouteRequester onRetry");
    }

    @Override
    void onResult(RouteRequestResult requestResult) {
        HWLog.log("req", "ElevatedRouteRequester onStop, errorCode = " + requestResult.errorCode);
        if (hasListener()) {
            handler.removeCallbacks(timeoutRunnable);

            if (timedOut) {
                return;
            }

            // 90000 goes to onNoRouteResult and 90004 to onRouteRequestTimeout. Any other code
            // goes to onRouteRequestFinish with the routes, including an unparsable code, which
            // becomes 0.
            if (retryCount <= 0) {
                retryCount++;
                int code = ParseUtils.parseInt(requestResult.errorCode, 0);

                NavigationStateWrapper wrapper = buildWrapper();
                wrapper.setErrorCode(code);
                if (90000 == code) {
                    routeListener.onNoRouteResult(wrapper);
                } else if (90004 == code) {
                    routeListener.onRouteRequestTimeout(buildWrapper());
                } else {
                    wrapper.setRoutes(requestResult.routes);
                    routeListener.onRouteRequestFinish(wrapper);
                }
            }
        }

        // Also reached when there is no routeListener; in that case no timeout was posted and
        // timedOut stays false.
        if (!timedOut) {
            listener.onRequestFinish(requestResult.routes, requestResult.errorCode);
        }
    }

    private NavigationStateWrapper buildWrapper() {
        NavigationStateWrapper wrapper = new NavigationStateWrapper();
        wrapper.setType(businessType);
        return wrapper;
    }

    private int getTimeoutMs() {
        return 5000;
    }

    @Override
    public int getMaxRetry() {
        return 0;
    }

    @Override
    public boolean isRetryableError(int errCode) {
        switch (errCode) {
            case 10000:
            case 10001:
            case 10003:
            case 20001:
            case 20002:
            case 20004:
            case 20005:
            case 20009:
            case 20010:
            case 20022:
            case 30000:
            case 30008:
            case 40001:
                return true;

            case 30007:
            case 30011:
            case 30012:
            case 30014:
            case 30009:
            case 30030:
            case 30040:
            case 31005:
            case 40000:
                return false;
            default:
                // For codes not listed above this comes down to errCode < 10000: 5000 is
                // retryable, while 25000 and 35000 are not.
                return (errCode < 10000 || errCode > 29999) && (errCode < 30000);
        }
    }
}
