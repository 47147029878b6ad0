/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

import com.didi.map.outer.model.LatLng;

public class NavigationGlobal {
    public static long matchedUpdateTime;
    public static long lastGpsTimestamp;
    public static LatLng matchedPoint;
    public static int matchedSegmentIndex;
    public static long matchedTimestamp;
    public static boolean guideEnabled;
    public static boolean routeEnabled;
    public static int navMode;

    public static void setGuideEnabled(boolean enabled) {
        guideEnabled = enabled;
    }

    public static void setRouteEnabled(boolean enabled) {
        routeEnabled = enabled;
    }

    /** The driver's navigation mode setting, handed to the engine. */
    public static void setNavMode(int mode) {
        navMode = mode;
    }

    public static void reset() {
        matchedUpdateTime = 0;
        lastGpsTimestamp = 0;
        matchedPoint = null;
        matchedSegmentIndex = 0;
        matchedTimestamp = 0;
    }
}
