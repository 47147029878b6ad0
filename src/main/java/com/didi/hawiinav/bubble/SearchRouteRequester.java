/*
 * Turns a route request into a search request by setting the search flag and request type 9, then
 * hands results and cancellation to a search callback. It also supplies the retry delay for each
 * attempt and decides which error codes allow a retry; beforeRequest and onRetry do nothing.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.v2.request.params.NaviRequestParams;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

public class SearchRouteRequester extends RouteRequester {
    private com.didi.navi.outer.navigation.NavigationListeners.SearchRouteCallback callback;

    public SearchRouteRequester(RouteRequestParams requestParams, NaviRequestParams searchParams, com.didi.navi.outer.navigation.NavigationListeners.SearchRouteCallback callback) {
        super(requestParams, searchParams);
        this.naviParams.setSearchFlag(true);
        this.naviParams.setRequestType(9);
        this.callback = callback;
    }

    @Override
    void beforeRequest() {
    }

    @Override
    public void stop() {
        super.stop();
        // The base stop runs before the callback is told the search was cancelled.
        this.callback.onSearchCancel();
    }

    @Override
    void onResult(RouteRequester.RouteRequestResult result) {
        // Only the routes and recommend info from the result are copied into the wrapper.
        this.callback.onSearchResult((new SearchRouteResultWrapper.Builder()).setRoutes(result.routes).setRecommendInfo(result.recommendInfo).build());
    }

    // Back-off grows with the number of attempts, capped at five minutes
    @Override
    protected long getRetryDelay(int attempt) {
        // Delays by attempt: 0–1 wait 5s, 2–6 wait 10s, 7–11 wait 15s, 12–16 wait 30s, 17–21 wait
        // 60s, 22–26 wait 120s, and 27 onward 300s.
        if (attempt < 2) {
            return 5000L;
        } else if (attempt < 7) {
            return 10000L;
        } else if (attempt < 12) {
            return 15000L;
        } else if (attempt < 17) {
            return 30000L;
        } else if (attempt < 22) {
            return 60000L;
        } else {
            return attempt < 27 ? 120000L : 300000L;
        }
    }

    @Override
    boolean isRetryableError(int errorCode) {
        // The eight listed codes, 40000 and everything from 20000 to 29999 are not retried; 40001
        // and all other codes are, for example 25000 gives false and 30008 gives true.
        if (errorCode != 30007 && errorCode != 30009 && errorCode != 30014 && errorCode != 30030 && errorCode != 30040 && errorCode != 31005 && errorCode != 30011 && errorCode != 30012) {
            switch(errorCode) {
            case 40000:
                return false;
            case 40001:
                return true;
            default:
                if (errorCode >= 20000 && errorCode < 30000) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    void onRetry(int attempt) {
    }
}
