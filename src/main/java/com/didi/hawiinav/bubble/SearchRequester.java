/*
 * Runs a route search through RouteRequester. The search callback is told when the request starts
 * and later receives the routes and error code wrapped in a SearchRouteResultWrapper. Retries are
 * not announced, and the wait before each retry grows with the retry count.
 */
package com.didi.hawiinav.bubble;

import com.didi.hawiinav.v2.request.params.NaviRequestParams;
import com.didi.hawiinav.v2.request.params.RouteRequestParams;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;

public class SearchRequester extends RouteRequester {

  private com.didi.navi.outer.navigation.NavigationCallbacks.RouteSearchCallback searchCallback;

  public SearchRequester(RouteRequestParams requestParams, NaviRequestParams requestOptions,
      com.didi.navi.outer.navigation.NavigationCallbacks.RouteSearchCallback callback) {
    super(requestParams, requestOptions);
    // Creating a search requester marks the request as a search and sets priority 10, higher than the reroute
    // value of 1.
    requestOptions.setSearchFlag(true);
    requestOptions.setPriority(10);
    this.searchCallback = callback;
  }

  @Override
  void beforeRequest() {
    searchCallback.start();
  }

  @Override
  void onRetry(int errorCode) {
  }

  @Override
  void onResult(RouteRequestResult result) {
    searchCallback.onSearchResult(new SearchRouteResultWrapper.Builder()
        .setRoutes(result.routes)
        .setErrorCode(result.errorCode).build());
  }

  @Override
  boolean isRetryableError(int errorCode) {
    // Besides the listed codes, codes below 20000 and from 30000 on are retried, while 20000 to
    // 29999 are not; for example, 35000 gives true and 25000 gives false.
    switch (errorCode) {
      case 30009:
      case 30014:
      case 30030:
      case 30040:
      case 30007:
      case 31005:
      case 30011:
      case 30012:
      case 40000:
        return false;

      case 40001:
        return true;

      default:
        return errorCode < 20000 || errorCode >= 30000;

    }
  }

  @Override
  protected long getRetryDelay(int retryCount) {
    // Counts 0-1 wait 5 s, 2-6 wait 10 s, 7-11 wait 15 s, 12-16 wait 30 s, 17-21 wait 60 s, 22-26
    // wait 120 s, and 27 on wait 300 s; for example, count 9 waits 15000 ms.
    if (retryCount < 2) {
      return 5000;
    } else if (retryCount < 7) {
      return 10000;
    } else if (retryCount < 12) {
      return 15000;
    } else if (retryCount < 17) {
      return 30000;
    } else if (retryCount < 22) {
      return 60000;
    } else if (retryCount < 27) {
      return 120000;
    } else {
      return 300000;
    }
  }
}
