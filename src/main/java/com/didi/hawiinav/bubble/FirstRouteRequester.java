/*
 * Runs the first route search with retries and relays its progress to a RouteSearchCallback. The
 * constructor sets request scene 0 and may switch the calculation mode from 0 to 1. beforeRequest
 * signals the start of the search. start records the time that onResult uses for the cost log.
 * onResult wraps each result, hands it to the listener, reports exhaustion once retries are used
 * up with no routes, and logs success or failure. The last three methods override the retry hooks:
 * delay per attempt, maximum retry count, and which error numbers may be retried.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.v2.request.params.NaviRequestParams;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;
import com.didi.navi.outer.json.RouteRequestUtils;
import com.didi.navi.outer.navigation.NavigationTracker.RouteLogUtils;
import com.didi.navi.outer.navigation.RouteSearch;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

public class FirstRouteRequester extends RouteRequester{

    /**
     * Stays -1 until start() runs.
     */
    private long startTime = -1;

    private RouteSearch.RouteSearchCallback listener;

    public FirstRouteRequester(RouteRequestParams params,
                               NaviRequestParams options,
                               RouteSearch.RouteSearchCallback listener) {
        super(params, options);
        this.naviParams.setRequestScene(0);
        this.listener = listener;
        boolean isAvoidAheadCross = RouteRequestUtils.isAvoidAheadCross(params.getRouteStrategy());
        // Only the default mode 0 is changed, and only when all three conditions hold. A caller's
        // nonzero mode is left as it is.
        if (this.naviParams.getCalcMode() == 0 && AppUtils.isAvoidAheadCrossEnabled() && isAvoidAheadCross) {
            this.naviParams.setCalcMode(1);
        }
    }


    @Override
    public void beforeRequest() {
        HWLog.info("req", "FirstRouteRequester onStart " + this.hashCode());
        listener.onSearchStarted();
        RouteLogUtils.logRequestStart("selfdriving");
    }

    @Override
    public void onRetry(int retryCount) {
        HWLog.info("req", "FirstRouteRequester onRetry = " + retryCount);
        RouteLogUtils.logRequestStart("selfdriving");
    }

    @Override
    public void start() {
        super.start();
        // Set after super.start(), so onResult's costTime is measured from this point.
        startTime = HWSystem.currentTime();
    }

    @Override
    public void onResult(RouteRequester.RouteRequestResult result) {
        HWLog.info("req", "FirstRouteRequester onStop," + result.toString() + "  costTime ="
                + (HWSystem.currentTime() - startTime) + " ,hash = " + this.hashCode());

        SearchRouteResultWrapper res = new SearchRouteResultWrapper.Builder()
                .setRoutes(result.routes)
                .setErrorCode(result.errorCode)
                .setRecommendInfo(result.recommendInfo)
                .build();
        // The listener receives every result, empty or failed ones included, before the exhaustion
        // check below.
        listener.onSearchFinished(res);

        // retryCount comes from the base class. onRetryExhausted fires after onSearchFinished, so
        // the listener has already seen the final empty result.
        if (retryCount >= this.getMaxRetry() &&
                (result.routes == null || result.routes.size() == 0)) {
            // 达到重试次数，且route == null
            listener.onRetryExhausted();
        }

        if (result.routes != null && result.routes.size() > 0) {
            RouteLogUtils.logRequestSuccess(result.errorCode, "selfdriving");
        } else {
            // Empty results with error code "90000" are not logged as failures.
            if (!"90000".equals(result.errorCode)) {
                RouteLogUtils.logRequestFailure("selfdriving", result.errorCode);
            }
        }

    }


    @Override
    protected long getRetryDelay(int retryCount) {
        // The delay grows in steps with retryCount. Counts 0–1 wait 5 s, 2–6 wait 10 s, and 7–11
        // wait 15 s, so retryCount 9 returns 15000 ms. Counts of 27 and above wait 300 s.
        if (retryCount < 2) {
            return 5 * 1000l;
        } else if (retryCount < 7) {
            return 10 * 1000l;
        } else if (retryCount < 12) {
            return 15 * 1000l;
        } else if (retryCount < 17) {
            return 30 * 1000l;
        } else if (retryCount < 22) {
            return 60 * 1000l;
        } else if (retryCount < 27) {
            return 120 * 1000l;
        } else {
            return 300 * 1000l;
        }
    }

    @Override
    public int getMaxRetry() {
        return 10;
    }

    @Override
    public boolean isRetryableError(int errno) {
        // 40001 is retryable, and every other listed code is not. Unlisted codes from 20000 to
        // 29999 are not retryable, and any other code is: 25000 gives false, while 30010 gives
        // true.
        switch (errno) {
            case 40000:
                return false;
            case 40001:
                return true;
            case 30040:
                return false;
            case 30009:
                return false;
            case 30011:
            case 30030:
            case 30014:
            case 31005:
            case 30007:
            case 30012:
                return false;
        }
        if (errno >= 20000 && errno < 30000) {
            return false;
        }
        return true;
    }


}
