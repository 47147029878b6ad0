/* Stand-in for the in-house navigation engine SDK (com.didi.navi): the engine is not rebuilt; these types carry what the code sets and reads. */
package com.didi.navi.outer.navigation;

public class NaviLocationCache {
    public static NaviLocation last;

    private NaviLocationCache() {
    }

    public static void update(NaviLocation location) {
        last = location;
    }

    public static NaviLocation get() {
        return last;
    }
}
