/*
 * Runs a route search for a RouteSearchCallback at priority 11 with caching enabled. beforeRequest
 * signals the start. Every result, success or error, is wrapped with its routes and error code
 * into a SearchRouteResultWrapper and passed to onSearchResult. getMaxRetry returns 0, while
 * isRetryableError and getRetryDelay set which errors may retry and how long each wait lasts.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.v2.request.params.NaviRequestParams;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;
import com.didi.navi.outer.navigation.NavigationCallbacks;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

public class RouteSearchRequester extends RouteRequester {
    private NavigationCallbacks.RouteSearchCallback searchCallback;

    public RouteSearchRequester(RouteRequestParams params, NaviRequestParams options, NavigationCallbacks.RouteSearchCallback listener) {
        super(params, options);
        naviParams.setUseCache(true);
        naviParams.setPriority(11);
        this.searchCallback = listener;
    }

    @Override
    void beforeRequest() {
        this.searchCallback.onStart();
    }

    @Override
    void onRetry(int retryCount) {
        // do nothing
    }

    @Override
    void onResult(RouteRequestResult routeResult) {
        this.searchCallback.onSearchResult(new SearchRouteResultWrapper.Builder().
                setRoutes(routeResult.routes).setErrorCode(routeResult.errorCode)
                .build());
    }

    /**
     * Listed codes decide first. Other codes from 20000 to 29999 are not retryable and everything
     * else is; for example, 20005 gives false, while 30001 and 10001 give true.
     */
    @Override
    boolean isRetryableError(int error) {
        switch (error) {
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
            case 40001:
                return true;
        }
        if (error >= 20000
                && error < 30000) {
            return false;
        }
        return true;
    }

    /**
     * The delay grows in steps: 5 s for counts 0 to 1, 10 s for 2 to 6, 15 s for 7 to 11, 30 s for
     * 12 to 16, 60 s for 17 to 21, 120 s for 22 to 26, then 300 s. For example, retry 9 waits 15
     * s.
     */
    @Override
    protected long getRetryDelay(int retryCount) {
        if (retryCount < 2) {
            return 5 * 1000;
        } else if (retryCount < 7) {
            return 10 * 1000;
        } else if (retryCount < 12) {
            return 15 * 1000;
        } else if (retryCount < 17) {
            return 30 * 1000;
        } else if (retryCount < 22) {
            return 60 * 1000;
        } else if (retryCount < 27) {
            return 120 * 1000;
        } else {
            return 300 * 1000;
        }
    }

    @Override
    public int getMaxRetry() {
        return 0;
    }
}
