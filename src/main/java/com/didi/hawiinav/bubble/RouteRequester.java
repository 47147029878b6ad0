/*
 * Builds a route request from app, session and location state, posts it to a URL chosen by
 * business type, and turns the response bytes into route steps that subclasses receive through
 * onResult. start() queues beforeRequest and then doRequest on a main-looper handler. Each network
 * callback first checks the shared stopped flag, so late responses after stop() or a final
 * decision are dropped. A successful response with no routes and a retryable error code, or a
 * network failure, leads to scheduleRetry, which re-runs doRequest after a delay that grows with
 * retryCount. Results, cancellations (90000) and final failures (90001) are all posted back to the
 * main thread.
 */
package com.didi.hawiinav.bubble;

import android.os.Handler;
import android.os.Looper;

import com.didi.hawaii.log.HWLog;
import com.didi.hawaii.utils.AsyncNetUtils;
import com.didi.hawaii.utils.HWSystem;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.hawiinav.core.model.car.CarType;
import com.didi.hawiinav.outer.navigation.NavSession;
import com.didi.hawiinav.outer.navigation.RouteStep;
import com.didi.hawiinav.route.data.PassPoint;
import com.didi.hawiinav.route.model.NavRoute;
import com.didi.hawiinav.route.data.RouteInfo;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.hawiinav.v2.request.params.NaviRequestParams;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;
import com.didi.map.MapApolloHawaii;
import com.didi.map.alpha.adapt.MapUtil;
import com.didi.map.common.utils.ByteUtils;
import com.didi.map.common.utils.RequestStampUtils;
import com.didi.map.constant.UrlConstants;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.json.RouteRequestUtils;
import com.didi.navi.outer.navigation.CurrentRouteInfo;
import com.didi.navi.outer.navigation.NaviLocation;
import com.didi.navi.outer.navigation.NavSdkHelper;
import com.didi.navi.outer.navigation.NavigationListeners;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.bigdata.dp.locsdk.LocationCache;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses decide which server error codes are retryable and what to do before the first
 * request, on each retry and on every result.
 */
public abstract class RouteRequester {

    protected RouteRequestParams routeParams;
    protected NaviRequestParams naviParams;

    private RequestPayloadBuilder requestBuilder;
    /**
     * Set by business type in the constructor; doRequest may replace it with a pack URL, and that
     * replacement then stays in place for later retries.
     */
    private String url;
    /**
     * Counts scheduled retries; a nonzero value adds the retry header and picks the delay tier.
     */
    protected int retryCount = 0;
    /**
     * Once true it never resets, so every network callback that arrives afterwards returns without
     * posting anything.
     */
    private boolean stopped = false;
    /**
     * Bound to the main looper, so onResult, onRetry, beforeRequest and retried requests all run
     * on the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    private long requestStartTime = 0;
    protected int businessType;

    protected NavigationListeners.RouteListener routeListener = null;

    public RouteRequester(RouteRequestParams routeParams, NaviRequestParams naviParams) {
        this.routeParams = routeParams;
        this.naviParams = naviParams;

        // Business type 10000 has its own URL; 9000 to 9998 choose among default, special-scene
        // and scene-switch URLs (9006 always takes the default); anything else, 9999 included,
        // takes the default.
        if (routeParams.getBusinessType() == 10000) {
            url = UrlConstants.BUSINESS_10000_ROUTE_URL;
        } else if (routeParams.getBusinessType() >= 9000
                && routeParams.getBusinessType() < 9999) {
            if (routeParams.getBusinessType() == 9006) {
                url = UrlConstants.DEFAULT_ROUTE_URL;
            } else if (RouteRequestUtils.isSpecialScene(routeParams.getBusinessType())) {
                url = UrlConstants.SPECIAL_SCENE_ROUTE_URL;
            } else {
                if (AppUtils.isSceneEnabled()) {
                    url = UrlConstants.SCENE_SWITCH_ROUTE_URL;
                } else {
                    url = UrlConstants.DEFAULT_ROUTE_URL;
                }
            }
        } else {
            url = UrlConstants.DEFAULT_ROUTE_URL;
        }

        NavSdkHelper.init();

        this.naviParams.setSessionId(NavSession.getSessionId());
        this.naviParams.setRequestTime(HWSystem.currentTime());
        this.naviParams.setRequestTimeSec((int) (this.naviParams.getRequestTime() / 1000));
        this.naviParams.setClientType("6");
        this.naviParams.setDdfp(MapUtil.getDDFP());
        this.naviParams.setSessionKey(NavSession.getSessionKey());
        this.naviParams.setPlatform(1);
        this.naviParams.setEnableTraffic(AppUtils.enableTraffic ? 1 : 0);

        this.naviParams.setCityCode(AppUtils.getCityCode());
        this.naviParams.setFbRoadName(MapApolloHawaii.isOpenFbRoadName() ? 1 : 0);
        this.naviParams.setHighwayEnabled(AppUtils.isHighwayEnabled() ? 1 : 0);
        this.naviParams.setVoiceEnabled(AppUtils.isVoiceEnabled() ? 1 : 0);
        this.naviParams.setRouteMode(4);
        this.naviParams.setCarModel(CarType.DEFAULT);
        this.naviParams.setRouteNum(1);
        this.naviParams.setAppVersion(AppUtils.appVersion);
        this.naviParams.setOmegaId(HWSystem.getOmegaId());
        this.naviParams.setRecordPoints(true);

        // Recent cached location fixes (the cache is asked for 20) are converted and sent with the
        // request as history.
        List<DIDILocation> locations = LocationCache.getInstance()
                .getRecentLocations(20);
        List<NaviLocation> nearHistoryLocations = new ArrayList<>();
        for (DIDILocation loc : locations) {
            nearHistoryLocations.add(MapHelper.convertLocation(loc));
        }
        this.naviParams.setHistoryLocations(nearHistoryLocations);
    }

    public void start() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                beforeRequest();
            }
        });
        // The builder is created between the two posts; doRequest reads it, so it must exist
        // before the second runnable runs.
        requestBuilder = new RequestPayloadBuilder(routeParams, naviParams);
        handler.post(new Runnable() {
            @Override
            public void run() {
                doRequest();
            }
        });
    }

    /**
     * Repeat calls do nothing. Clearing the handler drops queued results and pending delayed
     * retries, and the posted 90000 result with null routes tells the subclass the request was
     * cancelled.
     */
    public void stop() {
        if (!stopped) {
            stopped = true;
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onResult(new RouteRequestResult(null, String.valueOf(90000), ""));
                }
            });
        }
    }

    public boolean hasRetried() {
        return retryCount > 0;
    }

    public void setListener(NavigationListeners.RouteListener listener) {
        this.routeListener = listener;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    protected boolean hasListener() {
        return routeListener != null;
    }

    /**
     * Each attempt, retries included, gets a fresh timestamp and nonce, while the payload comes
     * from the builder made in start().
     */
    private void doRequest() {
        naviParams.setTimestamp(Long.valueOf(RequestStampUtils.getTimestamp()).longValue());
        naviParams.setNonce(RequestStampUtils.getNonce());
        Map<String, String> header = new HashMap<>();
        if (hasRetried()) {
            header.put("DidiMap-Retry", String.valueOf(1));
        }
        requestStartTime = HWSystem.currentTime();

        if (naviParams.getType() == 0) {
            HWLog.log("req", "NgPackStrategy = " + naviParams.getNgPackStrategy());
        }

        // Type 0 with pack strategy 1 switches to the pack URL, or to its special-scene variant
        // when the business type is a special scene.
        if (naviParams.getType() == 0 && naviParams.getNgPackStrategy() == 1) {
            url = UrlConstants.NG_PACK_ROUTE_URL;
            if (RouteRequestUtils.isSpecialScene(routeParams.getBusinessType())) {
                url = UrlConstants.NG_PACK_SPECIAL_SCENE_ROUTE_URL;
            }
        }

        AsyncNetUtils.doPost(url, requestBuilder.build(), new AsyncNetUtils.Callback() {
            @Override
            public void onSuccess(byte[] result) {
                // Drops responses that arrive after stop() or after a retry decision has already
                // stopped the requester.
                if (!isStillActive()) {
                    return;
                }
                long now = HWSystem.currentTime();
                if (naviParams.getType() == 0) {
                    HWLog.log("req", "RouteRequester onSuccess, cost time = " + (now - requestStartTime) + ", body size = " + (result != null ? result.length : 0));
                }
                // Request duration is only reported for request types 0, 1, 6 and 8.
                if ((naviParams.getType() == 0 || naviParams.getType() == 1
                        || naviParams.getType() == 6
                        || naviParams.getType() == 8) ) {
                    long spendTime = now - requestStartTime;
                    HWLog.log("req", "cost time = " + spendTime
                            + ", type = " + naviParams.getType());
                    LaneVoiceUtils.reportDuration(spendTime, "selfnavi", naviParams.getType());

                }

                PbParser routeParser = new PbParser(result);
                // Start and end RouteInfo are rebuilt from the request's own points, each with a
                // new LatLng, and handed to the parser.
                RouteInfo startRouteInfo = new RouteInfo();
                startRouteInfo.point = new LatLng(naviParams.getStartPoint().point.latitude, naviParams.getStartPoint().point.longitude);
                startRouteInfo.uid = naviParams.getStartPoint().uid;
                startRouteInfo.name = naviParams.getStartPoint().name;
                RouteInfo endRouteInfo = new RouteInfo();
                endRouteInfo.point = new LatLng(naviParams.getEndPoint().point.latitude, naviParams.getEndPoint().point.longitude);
                endRouteInfo.uid = naviParams.getEndPoint().uid;
                endRouteInfo.name = naviParams.getEndPoint().name;

                NavBubbleInfo navBubbleInfo = routeParser.parse(naviParams.getType(), startRouteInfo, endRouteInfo);
                long parseEnd = HWSystem.currentTime();

                if (naviParams.getType() == 0) {
                    HWLog.log("req", "RouteRequester parse done, parse time = " + (parseEnd - now));
                    HWLog.log("req", "RouteRequester getNgPackStrategy = " + naviParams.getNgPackStrategy());
                }

                final ArrayList<NavRoute> routes = navBubbleInfo.routes;
                // The parsed index field is used as the error code that is passed to onResult and
                // shouldRetry.
                final int errorCode = navBubbleInfo.index;
                final String recommendInfo = navBubbleInfo.recommendInfo;
                final ArrayList<CurrentRouteInfo> currentRouteInfos = new ArrayList<>();
                if (routes != null && routes.size() > 0) {
                    for(NavRoute route:routes){
                        RouteStep step = new RouteStep(route);
                        step.setRequestType(naviParams.getRequestType());
                        step.setRouteScene(naviParams.getRouteScene());

                        // Only routes with result type 1 carry the request params as an extra on
                        // their step.
                        if (route.resultType == 1) {
                            step.putExtra("naviParams", naviParams);
                        }

                        fillPassPoints(route);

                        currentRouteInfos.add(step);
                    }

                    // The cost category comes from the first route alone: result type 2 reports 2,
                    // type 1 reports 3, and any other type reports 4.
                    int resultType = routes.get(0).resultType;
                    if (resultType == 2) {
                        LaneVoiceUtils.reportCost(naviParams.getRequestType(), (now - requestStartTime), 2);
                    } else if (resultType == 1) {
                        LaneVoiceUtils.reportCost(naviParams.getRequestType(), (now - requestStartTime), 3);
                    } else {
                        LaneVoiceUtils.reportCost(naviParams.getRequestType(), (now - requestStartTime), 4);
                    }
                }
                // Here onResult always gets a list, possibly empty, never null; an empty list with
                // a retryable code can be followed by a retry.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(new RouteRequestResult(currentRouteInfos, String.valueOf(errorCode), recommendInfo));
                        // Error code 40000 additionally reports the network request map serialized
                        // as JSON, with HTML escaping disabled.
                        if (errorCode == 40000) {
                            LaneVoiceUtils.reportNetJson(naviParams.getType(), new GsonBuilder().disableHtmlEscaping().create().toJson(AsyncNetUtils.netRequestMap));
                        }

                        if (routes != null && routes.size() > 0) {
                            for (NavRoute route : routes) {
                                // ETA is converted from minutes to seconds for the report, e.g. 12
                                // minutes gives 720.
                                LaneVoiceUtils.reportEtaError(route.etaMinutes * 60, route.timeoutSlack, "hawaii_sdk_first_etaeda_error");
                            }
                        }
                    }
                });

                logResponse(result, naviParams.getType(), now);

                // The retry decision is made after the result has been posted, and a negative
                // decision marks the requester stopped.
                if (shouldRetry(currentRouteInfos, errorCode)) {
                    scheduleRetry();
                }
            }

            @Override
            public void onFailed(int errorCode, Exception e) {
                if (!isStillActive()) {
                    return;
                }
                // A transport failure either retries under the same count limit or, once retries
                // are refused, posts a final 90001 result with null routes.
                if (canRetryOnFailure()) {
                    scheduleRetry();
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onResult(new RouteRequestResult(null, String.valueOf(90001), ""));
                        }
                    });
                }
            }
        }, header);
    }

    /**
     * Pass points are filled by position from the requested history points; a size mismatch is
     * only logged, and the loop stops at the shorter of the two lists.
     */
    private void fillPassPoints(NavRoute route){
        // Point is assigned by reference, so each pass point shares the NaviPoi's point object.
        List<NaviPoi> pois = naviParams.getHistoryPoints();
        List<PassPoint> passPoints = route.getPassPoints();
        if (pois == null || passPoints == null) {
            return;
        }

        if (pois.size() != passPoints.size()) {
            HWLog.log("navpass", "route parser error pass=" + pois.size()
                    + ",target size=" + passPoints.size());
        }

        for (int i = 0; i < passPoints.size() && i < pois.size(); i++) {
            NaviPoi poi = pois.get(i);
            passPoints.get(i).uid = poi.uid;
            passPoints.get(i).name = poi.name;
            passPoints.get(i).address = poi.address;
            passPoints.get(i).point = poi.point;
        }
        HWLog.log("navpass", "route map passPoints=" + passPoints.size());

    }

    /**
     * The count is incremented before the delay is looked up, so the first retry uses tier 1 (2000
     * ms), and onRetry sees the updated count.
     */
    private void scheduleRetry() {
        retryCount++;
        long delay = getRetryDelay(retryCount);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRetry(retryCount);
                doRequest();
            }
        }, delay);
    }

    /**
     * Retries only when the code is retryable, the requester is still running, no routes came
     * back, fewer than getMaxRetry retries were made and the app switch is off. For example, at
     * retryCount 10 with the default maximum it returns false and stops the requester.
     */
    private boolean shouldRetry(ArrayList<CurrentRouteInfo> result, int errno) {
        boolean retry = isRetryableError(errno) && isRunning()
                && result.isEmpty() && retryCount < getMaxRetry()
                && !AppUtils.isSwitchOn();
        if (!retry) {
            stopped = true;
        }
        return retry;
    }

    /**
     * Same limits as shouldRetry, minus the error-code and empty-result checks, since a failed
     * transport has neither.
     */
    private boolean canRetryOnFailure() {
        boolean retry = isRunning() && retryCount < getMaxRetry()
                && !AppUtils.isSwitchOn();
        if (!retry) {
            stopped = true;
        }
        return retry;
    }

    private boolean isRunning() {
        return !stopped;
    }

    private boolean isStillActive() {
        return isRunning();
    }

    protected boolean isStopped() {
        return stopped;
    }

    // Logs the response prefixed with the 4-byte request type
    static void logResponse(byte[] response, int type, long timestamp) {
        if (AppUtils.isResponseLogEnabled() && response != null) {
            byte[] data = new byte[4 + response.length];
            System.arraycopy(ByteUtils.intToBytes(type),
                    0, data, 0, 4);
            System.arraycopy(response, 0, data, 4, response.length);
            HWLog.writeBinary((byte) 1, data, timestamp);
        }
    }

    /**
     * The delay grows in tiers with the retry number: 1–3 wait 2000 ms, 4–5 wait 5000, 6–10 wait
     * 10000, 11–15 wait 20000, 16–20 wait 30000, 21–25 wait 60000 and later retries wait 120000.
     * With the default maximum of 10 only the first three tiers are reached; retry 7, for example,
     * waits 10000 ms.
     */
    protected long getRetryDelay(int retryTime) {
        if (retryTime == 0) {
            return 0;
        } else if (retryTime < 4) {
            return 2000;
        } else if (retryTime < 6) {
            return 5000;
        } else if (retryTime < 11) {
            return 10000;
        } else if (retryTime < 16) {
            return 20000;
        } else if (retryTime < 21) {
            return 30000;
        } else if (retryTime < 26) {
            return 60000;
        } else {
            return 120000;
        }
    }

    /**
     * Subclasses may override this to allow more retries, which reaches the longer delay tiers.
     */
    public int getMaxRetry() {
        return 10;
    }

    /**
     * Runs on the main thread, queued ahead of the first request.
     */
    abstract void beforeRequest();

    /**
     * Always invoked on the main thread; routes is null for cancellation (90000) and final failure
     * (90001).
     */
    abstract void onResult(RouteRequestResult result);

    /**
     * Consulted only for responses that arrived, together with an empty route list.
     */
    abstract boolean isRetryableError(int errno);

    /**
     * Runs on the main thread just before each repeated request, with the count already
     * incremented.
     */
    abstract void onRetry(int count);

    /**
     * errorCode is the numeric code as a string, and recommendInfo is empty for cancellation and
     * failure results.
     */
    static class RouteRequestResult {
        ArrayList<CurrentRouteInfo> routes;
        String errorCode;
        String recommendInfo;

        public RouteRequestResult(ArrayList<CurrentRouteInfo> routes, String errorCode, String recommendInfo) {
            this.routes = routes;
            this.errorCode = errorCode;
            this.recommendInfo = recommendInfo;
        }

        @Override
        public String toString() {
            // Routes are left out of the string, so only the codes appear in logs.
            return "RouteRequestResult{" +
                    "errorCode='" + errorCode + '\'' +
                    ", recommendInfo='" + recommendInfo + '\'' +
                    '}';
        }
    }
}
