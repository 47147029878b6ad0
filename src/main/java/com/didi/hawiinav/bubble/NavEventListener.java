/*
 * Callback contract for an observer of navigation events. Every method except getRouteCount takes
 * a string key plus a code, time, text or result, and onMatch delivers an AttachResult together
 * with the last ActionPoint. getRouteCount is the only method that returns a value.
 */
package com.didi.hawiinav.bubble;

import com.didi.navi.core.model.NavArrivedEventBackInfo;
import com.didi.navi.core.model.NavRouteRequestSuccessWrapper;

public interface NavEventListener {

    int getRouteCount(NavRouteRequestSuccessWrapper navRouteRequestSuccessWrapper);

    void onCode(String key, int code);

    void onTimer(long cost, String key);

    void onError(String key, int errorCode);

    void onTag(String key, String tag);

    void onPair(String key, String message);

    void onDebug(String key, int debug);

    void onArrived(String key, NavArrivedEventBackInfo arrivedInfo);

    void onMatch(String key, AttachResult attachResult, ActionPoint lastActionPoint, boolean onlyGps);

    void onMessage(String key);

    void onWarning(String key, int level);

    void onTimes(String key, int type, long[] time);
}
