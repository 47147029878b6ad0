/*
 * Requests a new route after the driver leaves the current one and manages two delayed tasks
 * around the request. One plays an off-route voice prompt after six seconds; the other, only when
 * rerouting is enabled in AppUtils, is a timeout task that runs after the configured delay. The
 * base RouteRequester calls beforeRequest, onRetry and onResult in turn. onResult cancels both
 * tasks, reports the outcome to the reroute callback, stops the voice in some cases and lets the
 * tracker record the finish that beforeRequest started. Whether a failure is retried depends on
 * isRetryableError.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawaii.log.HWLog;
import com.didi.hawiinav.common.utils.AppUtils;
import com.didi.hawiinav.common.utils.LaneVoiceUtils;
import com.didi.hawiinav.v2.request.params.NaviRequestParams;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;

public class RerouteRequester extends RouteRequester {

  private Runnable rerouteTask = new Runnable() {
    @Override
    public void run() {
      // Marks that the timeout fired, so onResult knows to stop the voice.
      pendingReroute = true;
      listener.onRerouteTimeout();
      LaneVoiceUtils.stopVoice();
    }
  };

  private Runnable offRouteTask = new Runnable() {
    @Override
    public void run() {
      LaneVoiceUtils.playVoice("hawaii_off_route");
    }
  };

  private com.didi.navi.outer.navigation.NavigationCallbacks.RerouteCallback listener;

  private boolean pendingReroute = false;

  private final YawDrawRouteTracker tracker;

  public RerouteRequester(RouteRequestParams requestParams, NaviRequestParams requestOptions,
      com.didi.navi.outer.navigation.NavigationCallbacks.RerouteCallback listener) {
    super(requestParams, requestOptions);
    tracker = new YawDrawRouteTracker();
    naviParams.setPriority(1);
    this.listener = listener;
  }

  @Override
  void beforeRequest() {
    HWLog.i("req", "RerouteRequester onStart");
    if (AppUtils.isRerouteEnabled()) {
      // The delay is configured in seconds, so a setting of 8 becomes 8000 ms.
      handler.postDelayed(rerouteTask, AppUtils.getRerouteDelaySec() * 1000);
    }
    listener.onRerouteStart(-1);
    // The off-route prompt plays six seconds after the request starts unless a result arrives
    // first.
    handler.postDelayed(offRouteTask, 6000);
    tracker.start(naviParams.getRequestType());
  }

  @Override
  void onRetry(int errorCode) {
    HWLog.i("req", "RerouteRequester onRetry");
    if (AppUtils.isRerouteEnabled()) {
      // Once the value passed in reaches AppUtils.getMinRetryCount(), the timeout task is posted
      // to run without delay.
      if (errorCode >= AppUtils.getMinRetryCount()) {
        handler.post(rerouteTask);
      }
    }
  }

  @Override
  void onResult(RouteRequestResult result) {
    HWLog.i("req", "RerouteRequester onStop, " +
        "errorCode = " + result.errorCode);
    // Both tasks are removed first, so neither fires after a result has come in.
    handler.removeCallbacks(offRouteTask);
    handler.removeCallbacks(rerouteTask);
    listener.onRerouteFailed(result.routes, result.errorCode, naviParams.getNonce());
    // Voice stops when routes came back with code 31005, independent of the timeout state checked
    // next.
    if (null != result.routes && result.routes.size() > 0 &&
        31005 == Integer.valueOf(result.errorCode)) {
      LaneVoiceUtils.stopVoice();
    }
    if (AppUtils.isRerouteEnabled() && pendingReroute) {
      pendingReroute = false;
      LaneVoiceUtils.stopVoice();
    }
    if (null != result.routes && result.routes.size() > 0 &&
        null != result.routes.get(0)) {
      // The tracker is finished only with a non-null first route; an empty or null list leaves it
      // unfinished.
      tracker.finish(result.routes.get(0).getRouteId(), isStopped(), result.errorCode);
    }
  }

  @Override
  public boolean isRetryableError(int errorCode) {
    // Unlisted codes below 10000 fall through to true, so 500 is retried while 25000 is not.
    switch (errorCode) {
      case 31013:
      case 30007:
      case 30009:
      case 30011:
      case 30012:
      case 30014:
      case 30030:
      case 30040:
      case 31005:
      case 31012:
      case 40000:
        return false;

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

      default:
        // Unlisted codes in 10000-29999 and from 30000 on are not retried.
        if (errorCode >= 10000 && errorCode <= 29999) {
          return false;
        }
        if (errorCode >= 30000) {
          return false;
        }
    }
    return true;
  }

}
