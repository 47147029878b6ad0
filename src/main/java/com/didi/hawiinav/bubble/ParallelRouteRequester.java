/*
 * Runs one route request at priority 6 with getMaxRetry returning 0, and reports it to the
 * inherited routeListener, when one is present, and to the callback given at construction. With a
 * listener present, beforeRequest arms a 5-second timeout on the inherited handler. If the timeout
 * fires first, onResult receives error 90004 and later results are dropped. Otherwise the real
 * result cancels the timeout, is sorted into no-route (90000), timeout (90004) or finished with
 * routes, and reaches routeListener once.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.NumberUtils;
import com.didi.hawiinav.v2.request.params.NaviRequestParams;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;
import com.didi.navi.outer.navigation.RouteRequestCallbacks;
import com.didi.navi.outer.navigation.NavigationStateWrapper;

public class ParallelRouteRequester extends RouteRequester {

    private RouteRequestCallbacks.RequestListener callback;
    // 超时后以 90004 结束本次请求，之后的结果不再回调
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            // onResult runs before timedOut is set, so the timeout itself reaches both listeners
            // with null routes. timedOut then blocks every later result.
            onResult(new RouteRequestResult(null, String.valueOf(90004), ""));
            timedOut = true;
        }
    };
    /**
     * Counts results passed to routeListener; once it reaches 1, further results skip that
     * listener.
     */
    private int retryCount = 0;
    private boolean timedOut = false;

    public ParallelRouteRequester(RouteRequestParams params, NaviRequestParams options, RouteRequestCallbacks.RequestListener callback) {
        super(params, options);
        naviParams.setPriority(6);
        this.callback = callback;
    }

    /**
     * Listed codes decide first. Other codes from 10000 to 29999, and from 30000 upward, are not
     * retryable, so only unlisted codes below 10000 are. For example, 20003 returns false while
     * the listed 20004 returns true.
     */
    @Override
    public boolean isRetryableError(int error) {
        switch (error) {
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
            case 40001: {
                return true;
            }
            case 30007:
            case 30009:
            case 30011:
            case 30012:
            case 30014:
            case 30030:
            case 30040:
            case 31005:
            case 40000: {
                return false;
            }
            default: {
                if ((error >= 10000)
                        && (error <= 29999)) {
                    return false;
                }
                if (error >= 30000) {
                    return false;
                }
                return true;
            }
        }
    }

    @Override
    public int getMaxRetry() {
        return 0;
    }

    @Override
    void beforeRequest() {
        HWLog.log("req", "ParallelRouteRequester onStart");
        // Without a listener no timeout is armed, and only the callback hears of the start and
        // finish.
        if (hasListener()) {
            handler.postDelayed(timeoutTask, getTimeoutMillis());
            routeListener.onRouteRequestStart(doRequest());
        }
        callback.onRequestStart(0);
    }

    @Override
    void onRetry(int retryCount) {
        HWLog.log("req", "ParallelRouteRequester onRetry");
    }

    @Override
    void onResult(RouteRequestResult routeResult) {
        HWLog.log("req", "ParallelRouteRequester onStop, errorCode = " + routeResult.errorCode);
        if (hasListener()) {
            handler.removeCallbacks(timeoutTask);
            // 结果只回调一次
            if (!timedOut && retryCount <= 0) {
                ++retryCount;
                // Parses errorCode with 0 as the fallback, and 0 goes to the finished branch.
                final int error = NumberUtils.parseInt(routeResult.errorCode, 0);
                final NavigationStateWrapper stateWrapper = doRequest();
                stateWrapper.setErrorCode(error);
                if (90000 == error) {
                    routeListener.onNoRouteResult(stateWrapper);
                } else if (90004 == error) {
                    // A fresh state is built here, so the error code set on stateWrapper is not
                    // part of this call.
                    routeListener.onRouteRequestTimeout(doRequest());
                } else {
                    stateWrapper.setRoutes(routeResult.routes);
                    routeListener.onRouteRequestFinish(stateWrapper);
                }
            }
        }
        // Runs even without a listener. After a timeout it is skipped, so the callback sees the
        // 90004 result and nothing later.
        if (!timedOut) {
            callback.onRequestFinish(routeResult.routes, routeResult.errorCode);

        }
    }

    /**
     * Each call returns a new state tagged with the inherited businessType.
     */
    private NavigationStateWrapper doRequest() {
        final NavigationStateWrapper stateWrapper = new NavigationStateWrapper();
        stateWrapper.setType(businessType);
        return stateWrapper;
    }

    private int getTimeoutMillis() {
        return 5000;
    }
}
