/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

import com.didi.hawaii.log.HWLog;

public class NavigationTracker {
    /** The navigation log's lines about route requests. */
    public static class RouteLogUtils {
        public static void logRequestStart(String source) {
            HWLog.i("route_log", "request start " + source);
        }

        public static void logRequestSuccess(String errorCode, String source) {
            HWLog.i("route_log", "request success " + source + " code=" + errorCode);
        }

        public static void logRequestFailure(String source, String errorCode) {
            HWLog.i("route_log", "request failure " + source + " code=" + errorCode);
        }
    }
}
