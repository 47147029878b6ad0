/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

import java.util.ArrayList;

public class RouteRequestCallbacks {
    /** Told when a route request starts and what it found. */
    public interface RequestListener {
        void onRequestStart(int progress);

        void onRequestFinish(ArrayList<CurrentRouteInfo> routes, String errorCode);
    }
}
