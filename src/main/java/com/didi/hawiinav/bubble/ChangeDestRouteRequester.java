/*
 * Requests a route after a destination change and reports to a RouteSearchCallback: the start is
 * signalled before the request, and every result is wrapped and delivered as a search result. The
 * constructor tags the request with type 12. The overrides set the retry policy: at most ten
 * retries, a stepped delay schedule and a set of codes that stop retrying.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.v2.request.params.NaviRequestParams;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;
import com.didi.navi.outer.navigation.NavigationCallbacks.RouteSearchCallback;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

public class ChangeDestRouteRequester extends RouteRequester {

    private RouteSearchCallback callback;

    public ChangeDestRouteRequester(RouteRequestParams params, NaviRequestParams config, RouteSearchCallback callback) {
        super(params, config);
        naviParams.setRequestType(12);
        this.callback = callback;
    }

    @Override
    public void beforeRequest() {
        HWLog.i("req", "ChangeDestRouteRequester onStart");
        callback.onSearchStart();
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.i("req", "ChangeDestRouteRequester onRetry = " + retryCount);
    }

    /**
     * Set after super.start() returns and used only for the cost time logged in onResult.
     */
    private long startTimeMillis = -1;

    @Override
    public void start() {
        super.start();
        startTimeMillis = HWSystem.currentTime();
    }

    @Override
    public void onResult(RouteRequestResult result) {
        HWLog.i("req", "ChangeDestRouteRequester onStop," + result.toString() + "  costTime =" + (HWSystem.currentTime() - startTimeMillis));
        SearchRouteResultWrapper wrapper = new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .setRecommendInfo(result.recommendInfo)
                .build();
        // onSearchResult is always delivered first, and onSearchFail follows when retries are used
        // up with no routes or the error code is not retryable, so a caller can receive both.
        callback.onSearchResult(wrapper);
        //失败情况
        if ((retryCount >= getMaxRetry() && (result.routes == null || result.routes.size() == 0)) ||
                (!isRetryableError(Integer.parseInt(result.errorCode)))) {
            callback.onSearchFail();
        }
    }

    /**
     * The delay grows in steps with the retry count: counts 0–1 wait 5 s, 2–6 wait 10 s, 7–11 wait
     * 15 s, and so on up to 5 minutes from 27 on; for example, count 8 waits 15000 ms.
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
            return 5 * 60 * 1000;
        }
    }

    @Override
    public int getMaxRetry() {
        return 10;
    }

    /**
     * The nine listed codes and the whole 20000–29999 range are not retryable; any other code,
     * such as 30008, is retryable.
     */
    @Override
    public boolean isRetryableError(int code) {
        switch (code) {
            case 30007:
            case 30009:
            case 30011:
            case 30012:
            case 30014:
            case 30030:
            case 30040:
            case 31005:
            case 40000:
                return false;
            default: {
                if (code >= 20000 && code < 30000) {
                    return false;
                }
                break;
            }
        }
        return true;
    }

}
