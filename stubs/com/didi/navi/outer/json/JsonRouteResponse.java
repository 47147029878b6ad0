/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.json;

import java.util.List;

/** A route or traffic answer: the raw bytes and what was read from them. */
public class JsonRouteResponse {
    public int retCode;
    public String charset;
    public byte[] naviEvents;
    public byte[] eventData;
    public byte[] extendData;
    public String extraData;
    public long saveTime;
    public boolean parsed;
    /** Whether the traffic pull asked for route data (naviEvents). */
    public boolean requestKey;
    public long rainbowExpireTime;
    public long serverTimestamp;
    public List<Integer> etas;
    public List<JsonRouteItem> opRoutes;
    public JsonRoutePoint currentRoute;
    public List<JsonRoutePoint> routeList;

    /** The ETAs of an alternative route. */
    public static class JsonRouteItem {
        public long routeId;
        public List<Integer> etaSecList;
    }
}
